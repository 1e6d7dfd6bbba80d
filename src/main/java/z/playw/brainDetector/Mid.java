package z.playw.brainDetector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDlet: shows the BrainCanvas and runs its loop, keeps the language and the record store,
 * and shows the phone's text box for the screens' text input.
 */
public final class Mid extends MIDlet implements CommandListener, Runnable {
    public static Mid instance;
    /** Index into languageCodes, -1 until a language is chosen. */
    public static int language = -1;
    public static String[] languageCodes = new String[] {"en", "es"};
    public static String[] languageNames = new String[] {"English", "Espa\u00f1ol"};
    /** The language menu's rows, as indexes into languageNames. */
    public static short[] languageMenu = new short[] {0, 1};
    public static String version;
    public static String infoUrl;
    public static String infoUrlLabel;
    /** MIDP 2.0 can ask the platform to open a URL. */
    public static boolean urlSupported = true;
    public static boolean cheatsEnabled = false;
    /** Longest text that showTextInput takes. */
    static int textMaxSize = 100;

    BrainCanvas canvas;
    TextBox textBox;
    Command okCommand;
    BaseScreen inputScreen;

    protected final void startApp() {
        instance = this;
        // startApp runs again after every pauseApp. Only the first call reads the properties,
        // builds the canvas and starts the loop thread.
        if (this.canvas == null) {
            version = this.getAppProperty("MIDlet-Version");
            infoUrl = this.getAppProperty("MIDlet-Info-URL");
            infoUrlLabel = infoUrl;
            language = -1;
            try {
                // With no store, openRecord returns null and readInt throws. The language then
                // stays -1 until one is chosen.
                language = openRecord("sg_brainDetectorLang").readInt();
            } catch (Exception e) {
            }
            this.canvas = new BrainCanvas();
            Display.getDisplay(this).setCurrent(this.canvas);
            new Thread(this).start();
        }
    }

    /** Paused by the platform, as when its window is minimised: the canvas is hidden. */
    protected final void pauseApp() {
        this.canvas.hideNotify();
    }

    protected final void destroyApp(boolean unconditional) {
        // Clears the flag that the tests read as the MIDlet still running.
        BrainCanvas.running = false;
    }

    public final void run() {
        this.canvas.runLoop();
    }

    /** Keeps the language chosen in the record store. */
    public static final void applyLanguage() {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            new DataOutputStream(buffer).writeInt(language);
            saveRecord("sg_brainDetectorLang", buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The record of the store with this name, or null when there is none. */
    public static final DataInputStream openRecord(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            // Only record 1 is used. saveRecord adds it as the store's first record or overwrites
            // it.
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            return new DataInputStream(new ByteArrayInputStream(data));
        } catch (Exception e) {
            return null;
        }
    }

    public static final void saveRecord(String name, ByteArrayOutputStream buffer) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            byte[] data = buffer.toByteArray();
            // A new store has no records, and RMS gives the first record added ID 1, the ID
            // openRecord reads.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void showTextInput(String title, String text, BaseScreen screen) {
        showTextInputLimited(title, text, screen, textMaxSize, TextField.ANY);
    }

    /** Shows a text box; its OK hands the text to screen.handleText, and both commands return to the canvas. */
    public static final void showTextInputLimited(String title, String text, BaseScreen screen, int maxSize, int constraints) {
        // One input at a time: a second call replaces the screen and text box of the first.
        instance.inputScreen = screen;
        instance.textBox = new TextBox(title, text, maxSize, constraints);
        // commandAction tells OK apart by identity, so this instance is kept in a field.
        instance.okCommand = new Command(BrainCanvas.texts[30], Command.OK, 1);
        instance.textBox.addCommand(instance.okCommand);
        instance.textBox.addCommand(new Command(BrainCanvas.texts[31], Command.CANCEL, 1));
        instance.textBox.setCommandListener(instance);
        Display.getDisplay(instance).setCurrent(instance.textBox);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.okCommand) {
            this.inputScreen.handleText(this.textBox.getString());
        }
        // OK and Cancel both return to the canvas. Only OK reaches handleText.
        Display.getDisplay(this).setCurrent(this.canvas);
    }
}
