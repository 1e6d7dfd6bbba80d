/*
 * Drives the settings rows through Phone key presses: row 0 edits the five custom questions, row 1
 * sets a fixed score and picture, row 2 lists the history, row 3 picks the language and row 4
 * resets. Each test checks what a row leaves in the BrainCanvas statics, then follows that state
 * into the question, result or detail screens it changes.
 */
package z.playw.brainDetector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static z.playw.brainDetector.Phone.DOWN;
import static z.playw.brainDetector.Phone.FIRE;
import static z.playw.brainDetector.Phone.LEFT;
import static z.playw.brainDetector.Phone.LEFT_SOFT;
import static z.playw.brainDetector.Phone.RIGHT;
import static z.playw.brainDetector.Phone.RIGHT_SOFT;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import z.playw.j2me.util.ResourceManager;

public class SettingsTest {
    /**
     * A fresh array each call, so an entry or test that changes its slots does not change
     * another's.
     */
    private static String[] empty() {
        return new String[] {"", "", "", "", ""};
    }

    private static void answerAndGoOn(String answer) {
        Phone.enter(answer);
        Phone.press(LEFT_SOFT);
    }

    /**
     * ResourceManager caches each image by name, so assertSame matches the very instance a screen
     * loaded, as long as nothing released it.
     */
    private static Image picture(String name) {
        return ResourceManager.getInstance().loadImage(name);
    }

    @Test
    public void theNextTestAsksOnlyTheCustomQuestions() {
        Phone.toMainMenu();
        Phone.toSettingsRow(0);
        Phone.waitForScreen(NameMenuScreen.class);
        // The cursor starts at slot 0: one DOWN reaches slot 1 and two more reach slot 3, giving
        // the array asserted below.
        Phone.press(DOWN);
        Phone.enter("Favourite food?");
        Phone.press(DOWN, DOWN);
        Phone.enter("Pet's name?");
        Phone.press(LEFT_SOFT);
        Phone.waitForScreen(MainMenuScreen.class);
        assertArrayEquals(new String[] {"", "Favourite food?", "", "Pet's name?", ""}, BrainCanvas.customQuestions);
        Phone.press(RIGHT_SOFT);
        Phone.waitFor(() -> BrainCanvas.screenState == 1);

        // Only the two named slots are asked: after "Rex" the countdown comes, so empty slots 0, 2
        // and 4 are skipped, while the stored entry keeps all five places.
        Phone.toQuestions("Ana", "34");
        assertTrue(Phone.shows("Favourite food?"));
        answerAndGoOn("Pizza");
        assertTrue(Phone.shows("Pet's name?"));
        answerAndGoOn("Rex");
        Phone.waitForScreen(CountdownScreen.class);
        HistoryEntry entry = (HistoryEntry) BrainCanvas.records.elementAt(0);
        assertArrayEquals(new String[] {"", "Favourite food?", "", "Pet's name?", ""}, entry.getQuestions());
        assertArrayEquals(new String[] {"", "Pizza", "", "Rex", ""}, entry.getAnswers());
    }

    @Test
    public void theQuestionsVisitOnlyNamedSlotsBothWays() {
        Phone.toMainMenu();
        // Set straight on the static; the question screen reads it when it opens, as the change
        // before the second visit shows.
        BrainCanvas.customQuestions = new String[] {"First", "", "Middle", "", "Last"};
        Phone.toQuestions("Ana", "34");
        NameEditScreen questions = (NameEditScreen) Phone.screen();
        assertEquals(0, questions.slotIndex);
        answerAndGoOn("a");
        assertEquals(2, questions.slotIndex);
        answerAndGoOn("b");
        assertEquals(4, questions.slotIndex);
        // RIGHT_SOFT goes back over empty slots too: 4 to 2, then 2 to 0, and from the first named
        // slot out to StartScreen.
        Phone.press(RIGHT_SOFT);
        assertEquals(2, questions.slotIndex);
        Phone.press(RIGHT_SOFT, RIGHT_SOFT);
        Phone.waitForScreen(StartScreen.class);

        // Changed while StartScreen is shown; on the next visit slot 1, the only named one, is
        // both first and last, so one step back leaves and one answer reaches the countdown.
        BrainCanvas.customQuestions = new String[] {"", "Only", "", "", ""};
        Phone.press(LEFT_SOFT);
        Phone.waitForScreen(NameEditScreen.class);
        NameEditScreen only = (NameEditScreen) Phone.screen();
        assertEquals(1, only.slotIndex);
        Phone.press(RIGHT_SOFT);
        Phone.waitForScreen(StartScreen.class);
        Phone.press(LEFT_SOFT);
        Phone.waitForScreen(NameEditScreen.class);
        answerAndGoOn("c");
        Phone.waitForScreen(CountdownScreen.class);
    }

    @Test
    public void aFixedResultShowsItsScoreWithThePicturesPicked() {
        Phone.toMainMenu();
        Phone.toSettingsRow(1);
        Phone.waitForScreen(NameScreen.class);
        Phone.enter("123");
        assertTrue(Phone.shows(Phone.text(61)) && Phone.shows("123"));
        Phone.press(LEFT_SOFT);
        // The picker starts at 1/3 and wraps: two RIGHTs reach 3/3 and a third returns to 1/3.
        Phone.waitForScreen(CharacterSelectScreen.class);
        assertTrue(Phone.shows(Phone.text(63)) && Phone.shows(Phone.text(69)) && Phone.shows("1/3"));
        Phone.press(RIGHT, RIGHT);
        assertTrue(Phone.shows(Phone.text(71)) && Phone.shows("3/3"));
        Phone.press(RIGHT);
        assertTrue(Phone.shows("1/3"));
        Phone.press(RIGHT_SOFT);
        Phone.waitForScreen(NameScreen.class);
        Phone.press(LEFT_SOFT);
        Phone.waitForScreen(CharacterSelectScreen.class);
        // The picker was last at 1/3, so LEFT wraps to 3/3 and FIRE stores its index, 2.
        Phone.press(LEFT, FIRE);
        Phone.waitForScreen(MainMenuScreen.class);
        assertEquals(123, BrainCanvas.fixedScore);
        assertEquals(2, BrainCanvas.fixedPicture);

        Phone.press(RIGHT_SOFT);
        Phone.waitFor(() -> BrainCanvas.screenState == 1);
        Phone.toQuestions("Ana", "34");
        for (int index = 0; index < 5; ++index) {
            answerAndGoOn("x");
        }
        Phone.press(FIRE);
        Phone.waitForScreen(ResultScreen.class);
        ResultScreen result = (ResultScreen) Phone.screen();
        // The fixed score is shown as is, and picture index 2 maps to the files numbered 3.
        assertEquals(123, result.score);
        assertSame(picture("baby3.png"), result.babyImage);
        assertSame(picture("father3.png"), result.fatherImage);
    }

    @Test
    public void theResultPicturesFollowTheFixedPickOrElseTheLevelOfTheScore() {
        Phone.toMainMenu();
        // Each case is {fixedScore, fixedPicture, file number}. A fixedPicture of 1 wins over
        // score 10 and gives files 2; with -1 the score picks: below 30 gives 1, 30 to 79 gives 3,
        // 80 to 150 gives 2, edges 29/30 and 79/80 included.
        int[][] cases = {{10, 1, 2}, {29, -1, 1}, {30, -1, 3}, {79, -1, 3}, {80, -1, 2}, {150, -1, 2}};
        for (int[] values : cases) {
            BrainCanvas.fixedScore = values[0];
            BrainCanvas.fixedPicture = values[1];
            // Built and loaded straight, without key presses; load() sets the score and both
            // images from the statics.
            ResultScreen result = new ResultScreen(Phone.canvas(), null);
            result.load();
            assertEquals(values[0], result.score);
            assertSame(picture("baby" + values[2] + ".png"), result.babyImage);
            assertSame(picture("father" + values[2] + ".png"), result.fatherImage);
        }
        // With fixedScore -1000 each load draws a score from 0 to 150, and here the pictures
        // follow that score even with fixedPicture 0; twenty runs sample the draw.
        BrainCanvas.fixedScore = -1000;
        BrainCanvas.fixedPicture = 0;
        for (int run = 0; run < 20; ++run) {
            ResultScreen result = new ResultScreen(Phone.canvas(), null);
            result.load();
            assertTrue(result.score >= 0 && result.score <= 150);
            int number = result.score < 30 ? 1 : result.score < 80 ? 3 : 2;
            assertSame(picture("baby" + number + ".png"), result.babyImage);
        }
    }

    @Test
    public void theHistoryListsTheFiveNewestByNameAndOpensTheirDetails() {
        Phone.toMainMenu();
        Phone.toSettingsRow(2);
        Phone.waitForScreen(HistoryScreen.class);
        // With no history, text 93 shows instead of text 30, and FIRE opens no dialog.
        assertTrue(Phone.shows(Phone.text(93)));
        assertFalse(Phone.shows(Phone.text(30)));
        Phone.press(FIRE);
        assertFalse(Phone.dialogShown());
        Phone.press(RIGHT_SOFT);
        Phone.waitForScreen(MainMenuScreen.class);

        String[] names = {"Alexandra", "Bob", "Carla", "Dmitri", "Eve", "Fiona", "Gus"};
        for (String name : names) {
            BrainCanvas.records.addElement(new HistoryEntry(name, 30, empty(), empty()));
        }
        String[] answers = {"A long answer to the first question", "Two", "Three", "Four", "Five"};
        // Element 1 gets full questions and a long first answer, enough to make the detail dialog
        // scroll.
        BrainCanvas.records.setElementAt(new HistoryEntry("Bob", 41, new String[] {"Q1", "Q2", "Q3", "Q4", "Q5"}, answers), 1);
        Phone.press(DOWN, DOWN, FIRE);
        Phone.waitForScreen(HistoryScreen.class);
        // Only elements 0 to 4, Alexandra to Eve, are listed, with Fiona and Gus left out;
        // Alexandra shows as "Alexan...".
        assertTrue(Phone.shows("Alexan...") && Phone.shows("Eve"));
        assertFalse(Phone.shows("Alexandra") || Phone.shows("Fiona") || Phone.shows(Phone.text(93)));
        Phone.press(Phone.UP, DOWN, DOWN, FIRE);
        String details = Phone.waitForDialog();
        // Details read name, three line breaks, age, three breaks, then each question, two breaks,
        // its answer and three breaks.
        assertTrue(details.startsWith("Bob\n\n\n41\n\n\nQ1\n\nA long answer"));
        assertTrue(details.endsWith("Q5\n\nFive\n\n\n"));
        assertTrue(Phone.canvas().dialog.scrollable);
        Phone.press(DOWN);
        assertTrue(Phone.canvas().dialog.scrollOffset > 0);
        Phone.press(FIRE);
        Phone.waitFor(() -> !Phone.dialogShown());
        Phone.press(RIGHT_SOFT);
        Phone.waitForScreen(MainMenuScreen.class);
    }

    @Test
    public void resetAsksFirstAndOnYesClearsAndSavesEverything() {
        Phone.toMainMenu();
        BrainCanvas.records.addElement(new HistoryEntry("Ana", 34, empty(), empty()));
        BrainCanvas.customQuestions[2] = "Why?";
        BrainCanvas.fixedScore = 99;
        BrainCanvas.fixedPicture = 1;
        // Saved first, so the reset must clear the store as well as memory.
        Phone.canvas().writeSaveData();
        Phone.toSettingsRow(4);
        assertEquals(Phone.text(84), Phone.waitForDialog());
        Phone.press(RIGHT_SOFT);
        Phone.waitFor(() -> !Phone.dialogShown());
        assertEquals(1, BrainCanvas.records.size());
        assertEquals(99, BrainCanvas.fixedScore);

        // FIRE on the same row asks again, and a second FIRE says yes.
        Phone.press(FIRE);
        Phone.waitForDialog();
        Phone.press(FIRE);
        Phone.waitFor(() -> !Phone.dialogShown());
        Phone.stop();
        // Added while stopped; start reloads from the store, so this stale entry must vanish and
        // the defaults, fixedPicture -1 among them, come back.
        BrainCanvas.records.addElement(new HistoryEntry("Stale", 1, empty(), empty()));
        Phone.start(240, 320);
        assertEquals(0, BrainCanvas.records.size());
        assertArrayEquals(empty(), BrainCanvas.customQuestions);
        assertEquals(-1000, BrainCanvas.fixedScore);
        assertEquals(-1, BrainCanvas.fixedPicture);
    }

    @Test
    public void theLanguageRowSwitchesTheTextsAndReturnsToTheMainMenu() {
        Phone.toMainMenu();
        Phone.toSettingsRow(3);
        Phone.waitFor(() -> BrainCanvas.menuMode == 3 && BrainCanvas.screenState == 1);
        // Row 3 opens the language menu, mode 3; DOWN and FIRE pick language 1, load its strings
        // from langes.dat and return to mode 0.
        Phone.press(DOWN, FIRE);
        assertEquals(0, BrainCanvas.menuMode);
        assertEquals(1, Mid.language);
        assertArrayEquals(BrainCanvas.loadStrings("langes.dat"), BrainCanvas.texts);
        assertTrue(Phone.shows(Phone.text(1)));
    }
}
