/*
 * Checks the first start, from both splash screens through the language menu to the main menu, and
 * that a restart keeping the store goes straight to the main menu in the chosen language.
 */
package z.playw.brainDetector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static z.playw.brainDetector.Phone.DOWN;
import static z.playw.brainDetector.Phone.FIRE;

import org.junit.Test;

public class StartTest {
    @Test
    public void firstStartShowsBothSplashesThenTheLanguageMenuThenTheMainMenu() {
        Phone.startFresh();
        Phone.waitFor(() -> Phone.canvas().drawn);
        // The first drawn frame and the showSplash frame differ in their centre colour, which
        // tells the two splashes apart.
        assertEquals(0xFFECB3, Phone.pixel(120, 160));
        Phone.waitFor(() -> Phone.canvas().showSplash);
        assertEquals(0xB3E5FC, Phone.pixel(120, 160));
        Phone.waitFor(() -> BrainCanvas.screenState == 1);
        assertEquals(3, BrainCanvas.menuMode);
        assertTrue(Phone.shows(Mid.languageNames[0]) && Phone.shows(Mid.languageNames[1]));

        Phone.press(DOWN, FIRE);

        assertEquals(0, BrainCanvas.menuMode);
        assertEquals(1, Mid.language);
        assertArrayEquals(BrainCanvas.loadStrings("langes.dat"), BrainCanvas.texts);
        // These text indexes must all show on the main menu in the chosen language; a failure
        // names its text.
        for (int index : new int[] {1, 15, 5, 16, 56, 17}) {
            assertTrue(Phone.text(index), Phone.shows(Phone.text(index)));
        }
    }

    @Test
    public void aRestartKeepsTheLanguageAndGoesStraightToTheMainMenu() {
        Phone.startFresh();
        Phone.press(FIRE);
        Phone.waitFor(() -> BrainCanvas.menuMode == 3 && BrainCanvas.screenState == 1);
        Phone.press(DOWN, FIRE);
        Phone.stop();

        // start rather than startFresh keeps the saved language.
        Phone.start(240, 320);
        Phone.waitFor(() -> BrainCanvas.screenState == 1);

        assertEquals(0, BrainCanvas.menuMode);
        assertEquals(1, Mid.language);
        assertEquals(BrainCanvas.loadStrings("langes.dat")[1], Phone.text(1));
    }
}
