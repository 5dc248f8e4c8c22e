import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CanvasMidlet extends MIDlet {
    private MainCanvas canvas = null;

    public void startApp() {
        // Created once, so a resume after a pause shows the same canvas
        if (canvas == null) {
            canvas = new MainCanvas(this);
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    public void pauseApp() {

    }

    public void destroyApp(boolean unconditional) {

    }

    // Called by MainCanvas on its Exit command
    public void exitMidlet() {
        destroyApp(true);
        notifyDestroyed();
    }
}
