/*
 * Shows a full-screen canvas with a title, the code and name of the last pressed key, and soft-key
 * labels that it draws itself. The two-argument addCommand only stores commands in left and right
 * fields and does not register them with the platform, so keyPressed maps codes -6 and -7 onto
 * those fields and calls commandAction directly. Select toggles the title colour, and Exit hands
 * control back to the midlet.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MainCanvas extends Canvas implements CommandListener {
    CanvasMidlet midlet;
    int width; 	//screen width
    int height; 	//screen height
    private final Command cmdExit = new Command("Exit", Command.EXIT, 2);
    private final Command cmdSelect = new Command("Select", Command.OK, 2);
    private Command leftCommand = null;
    private Command rightCommand = null;
    private Font font = null;
    private boolean selected;
    private String keyvalue = null;
    private String keyname = null;

    //constructor
    public MainCanvas(CanvasMidlet midlet) {
        this.midlet = midlet;
        // Full-screen mode hides the platform soft-key bar, which is why drawCommands paints the
        // labels; the size is read after switching modes.
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
        font = Font.getDefaultFont();
        // Exit fills the right slot (direction 1) and Select fills the left slot (direction 0).
        addCommand(cmdExit, 1);
        addCommand(cmdSelect, 0);
    }

    public void showNotify() {

    }

    public void hideNotify() {

    }

   
    /**
     * A label is drawn only when the stored command's label matches the hard-coded text, so any
     * other command in a slot stays invisible.
     */
    public void drawCommands(Graphics g) {
        g.setColor(0, 0, 0);

        if (leftCommand != null) {
            if (leftCommand.getLabel().equals("Select")) {
                // In MIDP an anchor of 0 means TOP|LEFT, the same anchor used for Exit.
                g.drawString("Select", 0, height - font.getHeight() - 1, 0);
            }
        }

        if (rightCommand != null) {
            if (rightCommand.getLabel().equals("Exit")) {
                // Right-aligns the label by subtracting its width, so a 30-pixel label on a
                // 240-pixel screen starts at x 209.
                g.drawString("Exit", width - font.stringWidth("Exit") - 1, height - font.getHeight() - 1,
                        Graphics.TOP | Graphics.LEFT);
            }
        }
    }

   
    // direction 0 sets the left command, anything else the right one
    public void addCommand(Command c, int direction) {

        if (direction == 0) {
            leftCommand = c;
        } else {
            rightCommand = c;
        }
    }

   

    public void paint(Graphics g) {

        //Clear screen
        g.setColor(0x8AEDF4);
        g.fillRect(0, 0, width, height);


        // draw top title
        g.setFont(font);
        if (selected) {
            g.setColor(0xFFFFFF);//white
        } else {
            g.setColor(0x0000FF);//blue

        }

        g.drawString("Welcome to ", width / 2, 0, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Acme Handset Studio", width / 2, font.getHeight(), Graphics.HCENTER | Graphics.TOP);
        g.setColor(0x000000);//black
        // Rows step down one font height each: two title lines, this heading, then the key value
        // and the key name.
        g.drawString("KeyPressed", width / 2, font.getHeight()*2, Graphics.HCENTER | Graphics.TOP);
        
        // Both key strings stay null until the first key press, so these rows are blank at first.
        if(keyvalue != null){
            g.drawString("keyvalue="+keyvalue, width / 2, font.getHeight()*3, Graphics.HCENTER | Graphics.TOP);
        }
        
         if(keyname != null){
            g.drawString("keyname="+keyname, width / 2, font.getHeight()*4, Graphics.HCENTER | Graphics.TOP);
        }

        drawCommands(g);
    }


    public void commandAction(Command c, Displayable d) {

        // Commands are matched by identity against the two fields.
        if (c==cmdExit) {
            midlet.exitMidlet();
        } else if (c==cmdSelect) {

            if (selected) {
                selected = false;
            } else {
                selected = true;
            }
            repaint();

        }


    }

   

    public void keyPressed(int keyCode) {

        //Store the keyCode value and the keyCode name 
        keyvalue = Integer.toString(keyCode);
        keyname = this.getKeyName(keyCode);

        //Soft keys trigger the left and right commands

        switch (keyCode) {

            case -6: { // left soft key

                // An empty slot runs nothing, but the key text is still stored and repainted.
                if (leftCommand != null) {
                    commandAction(leftCommand, this);
                }

            }
            break;

            case -7: { // right soft key

                if (rightCommand != null) {
                    commandAction(rightCommand, this);
                }




            }
            break;

        }

        //repaint the canvas 
        repaint();


    }
}
