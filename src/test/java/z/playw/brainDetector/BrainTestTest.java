/*
 * JUnit tests that drive whole brain tests through Phone's keys and text box. They cover the
 * form's checks, the question loop, the result's stages, the 30-entry history and its reload after
 * a restart, and what pausing during the countdown or analysis does.
 */
package z.playw.brainDetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static z.playw.brainDetector.Phone.DOWN;
import static z.playw.brainDetector.Phone.FIRE;
import static z.playw.brainDetector.Phone.LEFT_SOFT;
import static z.playw.brainDetector.Phone.RIGHT_SOFT;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class BrainTestTest {
    /**
     * One answer per question; the history check pairs ANSWERS[i] with question text 43 + 2i.
     */
    private static final String[] ANSWERS = {"Toast", "Blue", "Eight", "Books", "Luis"};

    /**
     * Each answer is entered with Fire and the text box, then accepted with the left soft key;
     * after the fifth the countdown screen comes up.
     */
    private static void answerAll() {
        for (String answer : ANSWERS) {
            Phone.enter(answer);
            Phone.press(LEFT_SOFT);
        }
        Phone.waitForScreen(CountdownScreen.class);
    }

    @Test
    public void aWholeTestEndsOnTheResultAndIsFirstInTheHistory() {
        Phone.toMainMenu();
        Phone.toQuestions("Ana", "34");
        answerAll();
        Phone.press(FIRE);
        Phone.waitForScreen(LoadingScreen.class);
        Phone.waitForScreen(ResultScreen.class);
        ResultScreen result = (ResultScreen) Phone.screen();

        // Stage 0 ignores the right soft key and moves on only with Fire; the left soft key then
        // moves stage 1 to 2, where the score, from 0 to 150, is drawn.
        assertEquals(0, result.stage);
        assertTrue(Phone.shows(Phone.text(87)));
        Phone.press(RIGHT_SOFT);
        assertEquals(0, result.stage);
        Phone.press(FIRE);
        assertEquals(1, result.stage);
        assertTrue(Phone.shows(Phone.text(55)));
        Phone.press(LEFT_SOFT);
        assertEquals(2, result.stage);
        assertTrue(result.score >= 0 && result.score <= 150);
        assertTrue(Phone.shows(Phone.text(54) + "\n" + result.score) && Phone.shows(Phone.text(91)));
        Phone.press(RIGHT_SOFT);
        Phone.waitFor(() -> BrainCanvas.screenState == 1 && BrainCanvas.menuMode == 0);

        Phone.toSettingsRow(2);
        Phone.waitForScreen(HistoryScreen.class);
        Phone.press(FIRE);
        String details = Phone.waitForDialog();
        // Name, age, then each question and its answer, each part followed by blank lines; for
        // index 2 the question is text 47 and the answer "Eight".
        StringBuffer expected = new StringBuffer("Ana\n\n\n34\n\n\n");
        for (int index = 0; index < 5; ++index) {
            expected.append(Phone.text(43 + index * 2)).append("\n\n").append(ANSWERS[index]).append("\n\n\n");
        }
        assertEquals(expected.toString(), details);
    }

    @Test
    public void theFormTakesOnlyANameAndAnAgeFrom1To100() {
        Phone.toMainMenu();
        Phone.press(FIRE);
        Phone.waitForScreen(InputFormScreen.class);
        InputFormScreen form = (InputFormScreen) Phone.screen();
        // Refused in turn: an empty name, age 0, age 101, a non-number and an empty age. Each
        // shows dialog text 68 and keeps the same form. The last pair leaves the name "Bo", so
        // only the age has to change to 100, the upper bound.
        String[][] refused = {{"", "30"}, {"Bo", "0"}, {"Bo", "101"}, {"Bo", "-"}, {"Bo", ""}};
        for (String[] values : refused) {
            form.nameValue = values[0];
            form.ageValue = values[1];
            Phone.press(LEFT_SOFT);
            assertEquals(Phone.text(68), Phone.waitForDialog());
            Phone.press(FIRE);
            Phone.waitFor(() -> !Phone.dialogShown());
            assertTrue(Phone.screen() == form);
        }
        form.ageValue = "100";
        Phone.press(LEFT_SOFT);
        Phone.waitForScreen(StartScreen.class);
        assertEquals("Bo", BrainCanvas.game.currentEntry.getName());
        assertEquals(100, BrainCanvas.game.currentEntry.getAge());
        // The right soft key steps back from the start screen to the form, and from the form to
        // the main menu.
        Phone.press(RIGHT_SOFT);
        Phone.waitForScreen(InputFormScreen.class);
        Phone.press(RIGHT_SOFT);
        Phone.waitFor(() -> BrainCanvas.screenState == 1 && BrainCanvas.menuMode == 0);
    }

    @Test
    public void aQuestionNeedsAnAnswerAndBackGoesToThePreviousQuestion() {
        Phone.toMainMenu();
        Phone.toQuestions("Ana", "34");
        NameEditScreen questions = (NameEditScreen) Phone.screen();
        // An empty answer is refused with dialog text 67 and the slot stays 0.
        Phone.press(LEFT_SOFT);
        assertEquals(Phone.text(67), Phone.waitForDialog());
        Phone.press(FIRE);
        Phone.waitFor(() -> !Phone.dialogShown());
        assertEquals(0, questions.slotIndex);
        Phone.enter("Toast");
        Phone.press(LEFT_SOFT);
        assertEquals(1, questions.slotIndex);
        assertTrue(Phone.shows(Phone.text(45)));
        // The first right soft key goes back to question 0, the second leaves the questions for
        // the start screen.
        Phone.press(RIGHT_SOFT, RIGHT_SOFT);
        Phone.waitForScreen(StartScreen.class);
    }

    @Test
    public void theHistoryKeepsTheNewestTestFirstAndAtMost30() {
        Phone.toMainMenu();
        // old0 to old29 fill the history first; the new entry goes in at index 0, the others shift
        // down one, and old29 falls off the end, leaving old28 at 29.
        for (int index = 0; index < 30; ++index) {
            BrainCanvas.records.addElement(new HistoryEntry("old" + index, 20, new String[] {"", "", "", "", ""}, new String[] {"", "", "", "", ""}));
        }
        Phone.toQuestions("Newest", "9");
        answerAll();

        assertEquals(30, BrainCanvas.records.size());
        assertEquals("Newest", ((HistoryEntry) BrainCanvas.records.elementAt(0)).getName());
        assertEquals("old28", ((HistoryEntry) BrainCanvas.records.elementAt(29)).getName());
        // forgetData clears the statics as a fresh VM would, so after the restart the 30 entries
        // can only have come from the record store.
        Phone.stop();
        Phone.forgetData();
        Phone.start(240, 320);
        assertEquals(30, BrainCanvas.records.size());
        assertEquals("Newest", ((HistoryEntry) BrainCanvas.records.elementAt(0)).getName());
    }

    @Test
    public void hidingTheMidletInTheCountdownOrAnalysisShowsTheDialogOnceAndStartsOver() throws Exception {
        Phone.toMainMenu();
        Phone.toQuestions("Ana", "34");
        answerAll();
        // Pausing during the countdown shows dialog text 98; the 300 ms wait checks that
        // dismissing it brings no second dialog.
        hideAndShow();
        assertEquals(Phone.text(98), Phone.waitForDialog());
        Phone.press(FIRE);
        Phone.waitFor(() -> !Phone.dialogShown());
        Phone.sleep(300);
        assertFalse(Phone.dialogShown());

        Phone.press(FIRE);
        Phone.waitForScreen(LoadingScreen.class);
        LoadingScreen analysis = (LoadingScreen) Phone.screen();
        // Pausing after 2 s of analysis resets elapsedMillis to 0, so the whole analysis runs
        // again and takes more than 4.5 s before the result.
        Phone.waitFor(() -> analysis.elapsedMillis > 2000);
        hideAndShow();
        assertEquals(Phone.text(98), Phone.waitForDialog());
        assertEquals(0, analysis.elapsedMillis);
        Phone.press(FIRE);
        long restarted = System.currentTimeMillis();
        Phone.waitForScreen(ResultScreen.class);
        assertTrue(System.currentTimeMillis() - restarted > 4500);
    }

    /** What the platform does when the MIDlet's window is minimised and brought back. */
    private static void hideAndShow() throws Exception {
        // pauseApp makes the canvas hide; startApp only sets instance again, because the canvas
        // already exists.
        MIDletBridge.getMIDletAccess(Mid.instance).pauseApp();
        MIDletBridge.getMIDletAccess(Mid.instance).startApp();
    }
}
