/*
 * JUnit tests for the main menu's rows and its exit key, each starting fresh at the main menu
 * through Phone.toMainMenu.
 */
package z.playw.brainDetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static z.playw.brainDetector.Phone.DOWN;
import static z.playw.brainDetector.Phone.FIRE;
import static z.playw.brainDetector.Phone.RIGHT_SOFT;
import static z.playw.brainDetector.Phone.UP;

import org.junit.Test;
import org.microemu.app.ui.Message;

public class MainMenuTest {
    @Test
    public void infoOpensCreditsAndHelpAndGoesBackToTheInfoRow() {
        Phone.toMainMenu();
        // Two rows down is Info, which switches to menu mode 5 and draws texts 23, 24 and 32.
        Phone.press(DOWN, DOWN, FIRE);
        assertEquals(5, BrainCanvas.menuMode);
        assertTrue(Phone.shows(Phone.text(23)) && Phone.shows(Phone.text(24)) && Phone.shows(Phone.text(32)));

        Phone.press(FIRE);
        assertEquals(Phone.text(25), Phone.waitForDialog());
        // Fire does not close this dialog; only the right soft key does.
        Phone.press(FIRE);
        assertTrue(Phone.dialogShown());
        Phone.press(RIGHT_SOFT);
        Phone.waitFor(() -> !Phone.dialogShown());
        Phone.press(DOWN, FIRE);
        assertEquals(Phone.text(26), Phone.waitForDialog());
        Phone.press(RIGHT_SOFT);
        Phone.waitFor(() -> !Phone.dialogShown());

        // The right soft key returns to menu mode 0 with Info still selected, so Fire opens it
        // again.
        Phone.press(RIGHT_SOFT);
        assertEquals(0, BrainCanvas.menuMode);
        Phone.press(FIRE);
        assertEquals(5, BrainCanvas.menuMode);
    }

    @Test
    public void aboutShowsTheNameAndTheMidletVersion() {
        Phone.toMainMenu();
        Phone.press(UP, FIRE);
        // The dialog joins text 92, "V." with the version from the midlet.version property, a
        // blank line and text 27.
        assertEquals(Phone.text(92) + "\nV." + System.getProperty("midlet.version") + "\n\n" + Phone.text(27), Phone.waitForDialog());
        Phone.press(RIGHT_SOFT);
        Phone.waitFor(() -> !Phone.dialogShown());
        assertEquals(0, BrainCanvas.menuMode);
    }

    @Test
    public void moreInfoAsksFirstThenOpensTheInfoUrlAndEnds() {
        String[] request = new String[1];
        // The emulator reports the platform's request to open the URL as a message, whose text is
        // caught here.
        Message.addListener((level, title, text, error) -> request[0] = text);
        Phone.toMainMenu();
        Phone.press(DOWN, FIRE);
        assertEquals(Phone.text(34), Phone.waitForDialog());
        // The right soft key declines the question, leaving the MIDlet running on the main menu;
        // Fire accepts it, ends the MIDlet and sends the URL request.
        Phone.press(RIGHT_SOFT);
        Phone.waitFor(() -> !Phone.dialogShown());
        assertEquals(0, BrainCanvas.menuMode);
        assertFalse(Phone.ended());

        Phone.press(DOWN, FIRE);
        Phone.waitForDialog();
        Phone.press(FIRE);
        Phone.waitFor(Phone::ended);
        Phone.waitFor(() -> request[0] != null);
        assertTrue(request[0].endsWith(" " + Mid.infoUrl));
        // The URL comes from the test's JAD properties that Phone hands to the emulator.
        assertEquals("http://localhost/", Mid.infoUrl);
    }

    @Test
    public void exitAsksFirstAndEndsOnYes() {
        Phone.toMainMenu();
        // The right soft key on the main menu asks with text 36; declining keeps the menu, and
        // Fire ends the MIDlet and clears BrainCanvas.running.
        Phone.press(RIGHT_SOFT);
        assertEquals(Phone.text(36), Phone.waitForDialog());
        Phone.press(RIGHT_SOFT);
        Phone.waitFor(() -> !Phone.dialogShown());
        assertEquals(0, BrainCanvas.menuMode);
        assertFalse(Phone.ended());

        Phone.press(RIGHT_SOFT);
        Phone.waitForDialog();
        Phone.press(FIRE);
        Phone.waitFor(Phone::ended);
        assertFalse(BrainCanvas.running);
    }
}
