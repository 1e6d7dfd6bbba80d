/*
 * Keeps the current game screen and the test entry being filled in, switches screens by a state
 * number, and passes paint, update and key calls to whichever screen is current. setState must run
 * before draw, update or handleKey, because screen stays null until then.
 */
package z.playw.brainDetector;

import javax.microedition.lcdui.Graphics;

/**
 * Runs the game part: builds the screen of each state and hands drawing, updates and keys on to
 * it. States 0..5 are the brain test, 4080..4084 the Settings menu and its screens.
 */
public final class GameScreen {
    BrainCanvas canvas;
    public HistoryEntry currentEntry;
    public BaseScreen screen;

    GameScreen(BrainCanvas canvas) {
        this.canvas = canvas;
        // Starts with an empty name, age 0 and five empty question and answer slots, which the
        // screens fill in during a test.
        this.currentEntry = new HistoryEntry("", 0, new String[] {"", "", "", "", ""}, new String[] {"", "", "", "", ""});
    }

    /**
     * The old screen is unloaded before its replacement is built, and load runs only once the new
     * screen is stored in screen.
     */
    final void setState(int state) {
        if (this.screen != null) {
            this.screen.unload();
        }
        switch (state) {
            case 0:
                this.screen = new InputFormScreen(this.canvas, this);
                break;
            case 1:
                this.screen = new StartScreen(this.canvas, this);
                break;
            case 2:
                this.screen = new NameEditScreen(this.canvas, this);
                break;
            case 3:
                this.screen = new CountdownScreen(this.canvas, this);
                break;
            case 4:
                this.screen = new LoadingScreen(this.canvas, this);
                break;
            case 5:
                this.screen = new ResultScreen(this.canvas, this);
                break;
            case 4080:
                this.screen = new MainMenuScreen(this.canvas, this);
                break;
            case 4081:
                this.screen = new NameMenuScreen(this.canvas, this);
                break;
            case 4082:
                this.screen = new NameScreen(this.canvas, this);
                break;
            case 4083:
                this.screen = new CharacterSelectScreen(this.canvas, this);
                break;
            case 4084:
                this.screen = new HistoryScreen(this.canvas, this);
                break;
        }
        this.screen.load();
    }

    final void draw(Graphics graphics) {
        this.screen.paint(graphics);
    }

    /**
     * The byte flags widen to the int keyCode parameter of BaseScreen.update.
     */
    final void update(long time, byte flags) {
        this.screen.update(time, flags);
    }

    final void handleKey(char key) {
        this.screen.handleKey(key);
    }
}
