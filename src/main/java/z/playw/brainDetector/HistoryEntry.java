/*
 * A holder for one test record: name, age, and two parallel arrays where slot i holds a question
 * and the answer given to it.
 */
package z.playw.brainDetector;

/**
 * One brain test: the player's name and age with the questions asked and the answers given.
 */
public final class HistoryEntry {
    private String name;
    private int age;
    private String[] questions;
    private String[] answers;

    public HistoryEntry(String name, int age, String[] questions, String[] answers) {
        this.name = name;
        this.age = age;
        this.questions = questions;
        this.answers = answers;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getAge() {
        return this.age;
    }

    public final void setAge(int age) {
        this.age = age;
    }

    /**
     * Returns the stored array itself, so the caller's changes to it show up in this entry.
     */
    public final String[] getQuestions() {
        return this.questions;
    }

    public final String[] getAnswers() {
        return this.answers;
    }

    public final String getAnswer(int index) {
        return this.answers[index];
    }

    /**
     * An index outside the array throws ArrayIndexOutOfBoundsException, so the entries built by
     * GameScreen take indexes 0 to 4.
     */
    public final void setAnswer(int index, String answer) {
        this.answers[index] = answer;
    }

    public final void setQuestion(int index, String question) {
        this.questions[index] = question;
    }
}
