/*
 * Checks that a 320 by 240 screen gets message text 97 over the app, on the menu and on the input
 * form.
 */
package z.playw.brainDetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static z.playw.brainDetector.Phone.FIRE;

import org.junit.Test;

public class WrongScreenTest {
    @Test
    public void aScreenThatIsNot240WideIsCoveredByTheMessage() {
        Phone.startFresh(320, 240);
        Phone.press(FIRE);
        Phone.waitFor(() -> BrainCanvas.screenState == 1);
        assertCovered();
        Phone.press(FIRE, FIRE);
        Phone.waitForScreen(InputFormScreen.class);
        assertCovered();
    }

    /**
     * Pixels at 2,2 and 239,200 must read 0, black, around the message.
     */
    private static void assertCovered() {
        assertTrue(Phone.shows(Phone.text(97)));
        assertEquals(0, Phone.pixel(2, 2));
        assertEquals(0, Phone.pixel(239, 200));
    }
}
