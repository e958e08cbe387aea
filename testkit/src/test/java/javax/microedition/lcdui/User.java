package javax.microedition.lcdui;

import java.util.Vector;
import java.util.function.Consumer;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.ui.AlertUI;
import org.microemu.device.ui.CanvasUI;
import org.microemu.device.ui.CommandUI;
import org.microemu.device.ui.EventDispatcher;
import org.microemu.device.ui.FormUI;
import org.microemu.device.ui.ListUI;
import org.microemu.device.ui.TextBoxUI;
import org.microemu.device.ui.UIFactory;

/**
 * Test helper shared by the game modules: starts a MIDlet in MicroEmulator's headless
 * emulator and drives its screens as a user does. It sits in the lcdui package to read the
 * commands and the listener of the screen that is showing.
 */
public final class User {

    public static MIDlet midlet;

    // Every screen the emulator has shown, in the order they first showed
    static final Vector<Displayable> screensShown = new Vector<Displayable>();

    // Run on the event thread as the first canvas shows, where a user's first key press lands
    public static Consumer<Canvas> onFirstCanvas;

    // The emulator's phone, whose event thread notes each screen it shows, however briefly
    public static class Phone extends J2SEDevice {
        public UIFactory getUIFactory() {
            final UIFactory ui = super.getUIFactory();
            return new UIFactory() {
                public EventDispatcher createEventDispatcher(final Display display) {
                    EventDispatcher events = new EventDispatcher() {
                        protected void post(Event event) {
                            super.post(event);
                            Displayable d = display.getCurrent();
                            if (d == null || screensShown.contains(d))
                                return;
                            screensShown.addElement(d);
                            if (d instanceof Canvas && onFirstCanvas != null) {
                                onFirstCanvas.accept((Canvas) d);
                                onFirstCanvas = null;
                            }
                        }
                    };
                    Thread thread = new Thread(events, "event-thread");
                    thread.setDaemon(true);
                    thread.start();
                    return events;
                }

                public AlertUI createAlertUI(Alert alert) {
                    return ui.createAlertUI(alert);
                }

                public CanvasUI createCanvasUI(Canvas canvas) {
                    return ui.createCanvasUI(canvas);
                }

                public CommandUI createCommandUI(Command command) {
                    return ui.createCommandUI(command);
                }

                public FormUI createFormUI(Form form) {
                    return ui.createFormUI(form);
                }

                public ListUI createListUI(List list) {
                    return ui.createListUI(list);
                }

                public TextBoxUI createTextBoxUI(TextBox textBox) {
                    return ui.createTextBoxUI(textBox);
                }
            };
        }
    }

    public static MIDlet start(String midletClass) {
        Headless.main(new String[] { "--device", Phone.class.getName(), "--rms", "memory", "--appclassloader", "system", midletClass });
        long end = System.currentTimeMillis() + 20000;
        while ((midlet = MIDletBridge.getCurrentMIDlet()) == null || !midlet.getClass().getName().equals(midletClass))
            sleep(end, "no " + midletClass);
        return midlet;
    }

    // True when, before the first list, a loading gauge showed, then a canvas
    public static boolean loadsWithGaugeAndSplash() {
        waitFor(List.class);
        boolean gauge = false, splash = false;
        for (int i = 0; i < screensShown.size() && !(screensShown.elementAt(i) instanceof List); i++) {
            Displayable d = screensShown.elementAt(i);
            if (d instanceof Form)
                for (int j = 0; j < ((Form) d).size(); j++)
                    gauge |= ((Form) d).get(j) instanceof Gauge;
            splash |= gauge && d instanceof Canvas;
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
