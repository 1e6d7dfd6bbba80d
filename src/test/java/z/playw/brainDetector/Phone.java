package z.playw.brainDetector;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet headless in MicroEmulator inside the test's JVM, with an in-memory record store,
 * and drives it by the phone's keys. Each test class runs in a JVM of its own.
 */
final class Phone {
    /**
     * Key codes the canvas gets through keyPressed and keyReleased in this emulator.
     */
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int FIRE = -5;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int UP = -1;
    static final int DOWN = -2;

    /**
     * Set by the first Headless.main; later starts reuse that emulator through initMIDlet.
     */
    private static boolean emulatorStarted = false;

    private Phone() {
    }

    /** Starts the MIDlet as on a phone where it never ran: an empty store and a fresh VM's data. */
    static void startFresh(int width, int height) {
        stop();
        if (emulatorStarted) {
            // The store manager is there only once the emulator has started.
            MIDletBridge.getRecordStoreManager().deleteStores();
        }
        // Statics outlive the MIDlet in this JVM, so they are reset as a new VM would hold them.
        forgetData();
        start(width, height);
    }

    static void startFresh() {
        startFresh(240, 320);
    }

    /** Starts the MIDlet; after the first start, again in the same emulator and record store. */
    static void start(int width, int height) {
        // Mid.instance stays set after stop, so the new instance is told apart from this one.
        Mid before = Mid.instance;
        if (!emulatorStarted) {
            emulatorStarted = true;
            Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", String.valueOf(width),
                String.valueOf(height), "--propertiesjad", Phone.class.getResource("/midlet.jad").getPath(),
                "z.playw.brainDetector.Mid"});
        } else {
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        // Waits for both the new instance and the running loop before any key is pressed.
        waitFor(() -> Mid.instance != before && BrainCanvas.running);
    }

    /** Ends the MIDlet as the platform does, and waits until it is gone. */
    static void stop() {
        // Nothing to end before the first start or once the MIDlet has already ended.
        if (Mid.instance != null && !ended()) {
            Mid.instance.destroyApp(true);
            waitFor(Phone::ended);
        }
    }

    static boolean ended() {
        // The bridge has no context for a MIDlet that has ended.
        return MIDletBridge.getMIDletContext(Mid.instance) == null;
    }

    /** What the canvas keeps in statics, as a new VM holds it before the store is read. */
    static void forgetData() {
        BrainCanvas.game = null;
        BrainCanvas.records = new Vector();
        BrainCanvas.fixedScoreText = "";
        BrainCanvas.savedLevel = -1;
        BrainCanvas.savedSlot = -1;
        BrainCanvas.fixedPicture = -1;
        BrainCanvas.fixedScore = -1000;
    }

    /** A fresh start, the splash skipped and English chosen: the main menu. */
    static void toMainMenu() {
        startFresh();
        // The first FIRE skips the splash to screenState 1. The second picks the first language
        // row, which leads to menuMode 0.
        press(FIRE);
        waitFor(() -> BrainCanvas.screenState == 1);
        press(FIRE);
        waitFor(() -> BrainCanvas.menuMode == 0);
    }

    /** Presses and releases each key, waiting until the MIDlet has taken them. */
    static void press(int... keyCodes) {
        for (int keyCode : keyCodes) {
            canvas().keyPressed(keyCode);
            canvas().keyReleased(keyCode);
            // Waits until the canvas has taken the key, then gives it 100 ms to act before the
            // next one.
            waitFor(() -> !BrainCanvas.input.hasKey);
            sleep(100);
        }
    }

    /** Types into the text box the MIDlet shows and accepts it with its OK command. */
    static void type(String text) {
        waitFor(() -> Display.getDisplay(Mid.instance).getCurrent() instanceof TextBox);
        // Sets the text and calls the OK command directly, as a user pressing OK would.
        Mid.instance.textBox.setString(text);
        Mid.instance.commandAction(Mid.instance.okCommand, Mid.instance.textBox);
        waitFor(() -> Display.getDisplay(Mid.instance).getCurrent() == canvas());
    }

    /** Fire on a field or question, the text typed into the text box. */
    static void enter(String text) {
        press(FIRE);
        type(text);
    }

    static BrainCanvas canvas() {
        return Mid.instance.canvas;
    }

    static BaseScreen screen() {
        // A game screen counts only while the canvas is in screenState 2; otherwise this returns
        // null.
        return BrainCanvas.game == null || BrainCanvas.screenState != 2 ? null : BrainCanvas.game.screen;
    }

    static void waitForScreen(Class<? extends BaseScreen> type) {
        waitFor(() -> type.isInstance(screen()));
    }

    /** The text of the dialog shown, once one is. */
    static String waitForDialog() {
        waitFor(() -> canvas().dialog != null);
        return new String(canvas().dialog.text);
    }

    static boolean dialogShown() {
        return canvas().dialog != null;
    }

    static String text(int index) {
        return BrainCanvas.texts[index];
    }

    /** Leaves the main menu through Settings to one of its rows (0..4). */
    static void toSettingsRow(int row) {
        press(LEFT_SOFT);
        waitForScreen(MainMenuScreen.class);
        for (int index = 0; index < row; ++index) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** From the main menu through the form and the instructions to the first question. */
    static void toQuestions(String name, String age) {
        press(FIRE);
        waitForScreen(InputFormScreen.class);
        enter(name);
        press(DOWN);
        enter(age);
        press(LEFT_SOFT);
        waitForScreen(StartScreen.class);
        press(LEFT_SOFT);
        waitForScreen(NameEditScreen.class);
    }

    /** Whether the canvas draws the text now, wherever its lines are broken. */
    static boolean shows(String text) {
        TextRecorder recorder = new TextRecorder();
        canvas().paint(recorder);
        // Both sides have whitespace collapsed and are padded with spaces, so only whole words
        // match. For example "ab  c" becomes " ab c ".
        return words(recorder.text.toString()).contains(words(text));
    }

    private static String words(String text) {
        return " " + text.trim().replaceAll("\\s+", " ") + " ";
    }

    /** The RGB colour that the canvas paints now at x, y. */
    static int pixel(int x, int y) {
        Image image = Image.createImage(canvas().getWidth(), canvas().getHeight());
        canvas().paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte, leaving the RGB.
        return rgb[0] & 0xFFFFFF;
    }

    static void waitFor(BooleanSupplier condition) {
        // Twenty seconds before a wait fails the test.
        long end = System.currentTimeMillis() + 20000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Graphics that draws nothing and keeps the lines of text drawn, each once. */
    static final class TextRecorder extends Graphics {
        final StringBuffer text = new StringBuffer();
        private String last = null;

        public void drawChars(char[] data, int offset, int length, int x, int y, int anchor) {
            String line = new String(data, offset, length);
            // The same line drawn twice in a row is recorded once.
            if (!line.equals(this.last)) {
                this.text.append(line).append('\n');
            }
            this.last = line;
        }

        public void drawImage(Image image, int x, int y, int anchor) {
        }

        public void fillRect(int x, int y, int width, int height) {
        }

        public void drawLine(int x1, int y1, int x2, int y2) {
        }

        public void drawRect(int x, int y, int width, int height) {
        }

        public void setClip(int x, int y, int width, int height) {
        }

        public void setColor(int rgb) {
        }

        public void setFont(Font font) {
        }
    }
}
