package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper shared by the game modules: starts a MIDlet in MicroEmulator's headless
 * emulator and drives its screens as a user does. It sits in the lcdui package to read the
 * commands and the listener of the screen that is showing.
 */
public final class User {

    public static MIDlet midlet;

    public static MIDlet start(String midletClass) {
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", midletClass });
        long end = System.currentTimeMillis() + 20000;
        while ((midlet = MIDletBridge.getCurrentMIDlet()) == null || !midlet.getClass().getName().equals(midletClass))
            sleep(end, "no " + midletClass);
        return midlet;
    }

    // Watches the screens until the first list: true when a loading gauge, then a canvas showed
    public static boolean loadsWithGaugeAndSplash() {
        boolean gauge = false, splash = false;
        long end = System.currentTimeMillis() + 30000;
        Displayable d;
        while (!((d = screen()) instanceof List) && System.currentTimeMillis() < end) {
            if (d instanceof Form)
                for (int i = 0; i < ((Form) d).size(); i++)
                    gauge |= ((Form) d).get(i) instanceof Gauge;
            splash |= gauge && d instanceof Canvas;
            sleep(20);
        }
        return splash;
    }

    // Waits until the MIDlet has ended: true when the emulator runs another one
    public static boolean ended() {
        long end = System.currentTimeMillis() + 10000;
        while (MIDletBridge.getCurrentMIDlet() == midlet && System.currentTimeMillis() < end)
            sleep(50);
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    public static Displayable screen() {
        return Display.getDisplay(midlet).getCurrent();
    }

    // Everything the current screen shows: its title, then its list entries or form items
    public static String text(Displayable d) {
        StringBuffer b = new StringBuffer(String.valueOf(d.getTitle()));
        if (d instanceof List)
            for (int i = 0; i < ((List) d).size(); i++)
                b.append('\n').append(((List) d).getString(i));
        if (d instanceof Form)
            for (int i = 0; i < ((Form) d).size(); i++) {
                Item item = ((Form) d).get(i);
                b.append('\n').append(item instanceof StringItem ? ((StringItem) item).getText()
                        : item instanceof TextField ? ((TextField) item).getString() : String.valueOf(item.getLabel()));
            }
        return b.toString();
    }

    // Waits until a screen that shows the text is current, and returns it
    public static Displayable waitFor(String shown) {
        long end = System.currentTimeMillis() + 30000;
        Displayable d;
        while ((d = screen()) == null || d instanceof Canvas || text(d).indexOf(shown) < 0)
            sleep(end, "no screen showing \"" + shown + "\"; showing " + (d == null ? null : text(d)));
        return d;
    }

    public static <T> T waitFor(Class<T> type) {
        long end = System.currentTimeMillis() + 30000;
        while (!type.isInstance(screen()))
            sleep(end, "no " + type.getName() + "; showing " + screen());
        return type.cast(screen());
    }

    // Presses one of the soft-key commands, once a screen shows it; like a user, not at once, as a
    // game may set its state just after it shows the screen
    public static void press(Command c) {
        sleep(150);
        long end = System.currentTimeMillis() + 30000;
        Displayable d;
        while ((d = screen()) == null || !d.getCommands().contains(c))
            sleep(end, "command " + c.getLabel() + " is not on " + (d == null ? null : text(d)));
        d.getCommandListener().commandAction(c, d);
    }

    // Selects the entry that reads "entry", once a list shows it
    public static void choose(String entry) {
        sleep(150);
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            Displayable d = screen();
            if (d instanceof List)
                for (int i = 0; i < ((List) d).size(); i++)
                    if (((List) d).getString(i).equals(entry)) {
                        ((List) d).setSelectedIndex(i, true);
                        d.getCommandListener().commandAction(List.SELECT_COMMAND, d);
                        return;
                    }
            sleep(end, "no entry " + entry + " in " + (d == null ? null : text(d)));
        }
    }

    public static void key(int code, int frames) {
        Canvas canvas = (Canvas) screen();
        canvas.keyPressed(code);
        sleep(frames * 60L);
        canvas.keyReleased(code);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long end, String failure) {
        if (System.currentTimeMillis() > end)
            throw new AssertionError(failure);
        sleep(50);
    }
}
