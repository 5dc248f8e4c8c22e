/*
 * Drives the MIDlet end to end. Each test boots it in the headless host, sends key codes through
 * the display access and waits on the event thread. It then repaints the current canvas into a
 * recording Graphics and checks the strings, colours and positions drawn. Each key press is
 * followed by sync, so the paint sees state after the key was handled. The exit test polls
 * instead, since the destroyed MIDlet's display runs no more callbacks.
 */
import static org.junit.Assert.*;

import java.util.*;
import java.util.concurrent.*;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts CanvasMidlet in MicroEmulator's Headless host, presses keys and reads back what MainCanvas paints
public class CanvasMidletTest {
    private MIDlet midlet;
    private DisplayAccess display;

    // Records each string drawn as "text#rrggbb", and where it was drawn as "x,y"
    static class RecordingGraphics extends Graphics {
        final List<String> drawn = new ArrayList<String>();
        final Map<String, String> at = new HashMap<String, String>();
        /**
         * Last colour set; drawString stamps it on each string as six lowercase hex digits, so
         * 0x0000ff becomes #0000ff.
         */
        int color;

        public void setColor(int rgb) {
            color = rgb;
        }

        public void setFont(Font font) {
        }

        public void fillRect(int x, int y, int w, int h) {
        }

        public void drawString(String s, int x, int y, int anchor) {
            drawn.add(s + "#" + String.format("%06x", color));
            // Keyed by text, so a string drawn twice keeps only its last position.
            at.put(s, x + "," + y);
        }
    }

    @Before
    public void start() throws InterruptedException {
        // Set before the host starts, so AWT classes load without needing a screen.
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--appclassloader", "system", "CanvasMidlet"});
        midlet = MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        // Lets startApp's setCurrent take effect before any test paints.
        sync();
    }

    // Waits until the host's event thread has handled what was queued before
    private void sync() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(done::countDown);
        // Fails the test rather than hanging if the event thread stalls for more than five
        // seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private void press(int keyCode) throws InterruptedException {
        display.keyPressed(keyCode);
        sync();
    }

    private RecordingGraphics paint() {
        RecordingGraphics g = new RecordingGraphics();
        ((MainCanvas) display.getCurrent()).paint(g);
        return g;
    }

    private List<String> title() {
        // The first two strings drawn are the two title lines.
        return paint().drawn.subList(0, 2);
    }

    @Test
    public void startShowsCanvasFullScreen() {
        assertTrue(midlet instanceof CanvasMidlet);
        assertTrue(display.isFullScreenMode());
        RecordingGraphics g = paint();
        assertEquals(Arrays.asList("Welcome to #0000ff", "Acme Handset Studio#0000ff", "KeyPressed#000000",
                "Select#000000", "Exit#000000"), g.drawn);
        Font font = Font.getDefaultFont();
        // Soft key labels sit one pixel above the bottom edge: with a 320-high canvas and a
        // 16-pixel font, y is 303.
        int bottom = display.getCurrent().getHeight() - font.getHeight() - 1;
        assertEquals("0," + bottom, g.at.get("Select"));
        int right = display.getCurrent().getWidth() - font.stringWidth("Exit") - 1;
        assertEquals(right + "," + bottom, g.at.get("Exit"));
    }

    @Test
    public void keyShowsCodeAndName() throws InterruptedException {
        press(49);
        // Indices 3 and 4 follow the two title lines and the KeyPressed heading.
        assertEquals(Arrays.asList("keyvalue=49#000000", "keyname=1#000000"), paint().drawn.subList(3, 5));
        press(50);
        assertEquals(Arrays.asList("keyvalue=50#000000", "keyname=2#000000"), paint().drawn.subList(3, 5));
    }

    @Test
    public void selectTogglesTitleColour() throws InterruptedException {
        List<String> white = Arrays.asList("Welcome to #ffffff", "Acme Handset Studio#ffffff");
        // -6 is the Select key here; each press flips the title between blue and white.
        press(-6);
        assertEquals(white, title());
        // A key that is no soft key leaves the title and the MIDlet alone
        press(49);
        assertEquals(white, title());
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
        press(-6);
        assertEquals(Arrays.asList("Welcome to #0000ff", "Acme Handset Studio#0000ff"), title());
    }

    @Test
    public void exitDestroysMidlet() throws InterruptedException {
        display.keyPressed(-7);
        // The destroyed MIDlet's display runs nothing more, so wait for the host to leave it
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            Thread.sleep(50);
        }
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
