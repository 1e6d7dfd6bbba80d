/*
 * Checks that saved state comes back on a new start, and that a store that cannot be read is
 * replaced with defaults. Each test sets state by Phone key presses or straight on the BrainCanvas
 * statics, then stops the app and calls forgetData. It then starts again at 240 by 320 and reads
 * the statics, or the raw "sg_brainDetector" record through Mid.
 */
package z.playw.brainDetector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static z.playw.brainDetector.Phone.FIRE;
import static z.playw.brainDetector.Phone.LEFT_SOFT;
import static z.playw.brainDetector.Phone.RIGHT;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import org.junit.Test;

public class SaveDataTest {
    @Test
    public void theLanguageHistoryQuestionsAndFixedResultComeBackAfterARestart() {
        Phone.toMainMenu();
        // Records are added straight to the vector and not saved here; the count of two after the
        // restart shows the later settings saves write the whole history too.
        BrainCanvas.records.addElement(new HistoryEntry("Ana", 34, new String[] {"Q1", "", "", "", "Q5"}, new String[] {"A1", "", "", "", "A5"}));
        BrainCanvas.records.addElement(new HistoryEntry("Bartholomew", 7, new String[] {"", "", "", "", ""}, new String[] {"", "", "", "", ""}));
        Phone.toSettingsRow(0);
        Phone.waitForScreen(NameMenuScreen.class);
        Phone.enter("Why?");
        Phone.press(LEFT_SOFT);
        Phone.waitForScreen(MainMenuScreen.class);
        // DOWN and FIRE open the fixed result row. After "42", LEFT_SOFT reaches the picture
        // picker on its first picture, RIGHT moves one on and FIRE keeps index 1.
        Phone.press(Phone.DOWN, FIRE);
        Phone.enter("42");
        Phone.press(LEFT_SOFT, RIGHT, FIRE);
        Phone.waitForScreen(MainMenuScreen.class);

        Phone.stop();
        Phone.forgetData();
        Phone.start(240, 320);
        Phone.press(FIRE);
        Phone.waitFor(() -> BrainCanvas.screenState == 1);

        // Mode 0 is the main menu, while a first start shows the language menu, mode 3, so this
        // shows the language came back.
        assertEquals(0, BrainCanvas.menuMode);
        assertArrayEquals(new String[] {"Why?", "", "", "", ""}, BrainCanvas.customQuestions);
        assertEquals(42, BrainCanvas.fixedScore);
        assertEquals("42", BrainCanvas.fixedScoreText);
        assertEquals(1, BrainCanvas.fixedPicture);
        assertEquals(2, BrainCanvas.records.size());
        HistoryEntry first = (HistoryEntry) BrainCanvas.records.elementAt(0);
        assertEquals("Ana", first.getName());
        assertEquals(34, first.getAge());
        assertArrayEquals(new String[] {"Q1", "", "", "", "Q5"}, first.getQuestions());
        assertArrayEquals(new String[] {"A1", "", "", "", "A5"}, first.getAnswers());
        assertEquals("Bartholomew", ((HistoryEntry) BrainCanvas.records.elementAt(1)).getName());
        assertEquals(7, ((HistoryEntry) BrainCanvas.records.elementAt(1)).getAge());
    }

    @Test
    public void aStoreThatCannotBeReadStartsEmptyAndIsWrittenAfresh() throws Exception {
        Phone.startFresh();
        Phone.stop();
        // Three bytes, too short to read as a full save, written while the app is stopped after
        // one fresh run.
        ByteArrayOutputStream damaged = new ByteArrayOutputStream();
        damaged.write(new byte[] {3, 0, 0});
        Mid.saveRecord("sg_brainDetector", damaged);
        Phone.forgetData();
        Phone.start(240, 320);

        assertEquals(0, BrainCanvas.records.size());
        assertEquals(-1000, BrainCanvas.fixedScore);
        assertArrayEquals(new String[] {"", "", "", "", ""}, BrainCanvas.customQuestions);
        // The store was written afresh at start, led by a byte of -1 and two zero ints.
        DataInputStream in = Mid.openRecord("sg_brainDetector");
        assertEquals(-1, in.readByte());
        assertEquals(0, in.readInt());
        assertEquals(0, in.readInt());
    }
}
