package z.playw.brainDetector;

import javax.microedition.lcdui.Graphics;

/**
 * Runs the game part: builds the screen of each state and hands drawing, updates and keys on to
 * it. States 0..5 are the brain test, 4080..4084 the Settings menu and its screens.
 */
public final class GameScreen {
    BrainCanvas canvas;
    public HistoryEntry currentEntry;
    public BaseScreen session;

    GameScreen(BrainCanvas canvas) {
        this.canvas = canvas;
        this.currentEntry = new HistoryEntry("", 0, new String[] {"", "", "", "", ""}, new String[] {"", "", "", "", ""});
    }

    final void setState(int state) {
        if (this.session != null) {
            this.session.unload();
        }
        switch (state) {
            case 0:
                this.session = new InputFormScreen(this.canvas, this);
                break;
            case 1:
                this.session = new StartScreen(this.canvas, this);
                break;
            case 2:
                this.session = new NameEditScreen(this.canvas, this);
                break;
            case 3:
                this.session = new CountdownScreen(this.canvas, this);
                break;
            case 4:
                this.session = new LoadingScreen(this.canvas, this);
                break;
            case 5:
                this.session = new ResultScreen(this.canvas, this);
                break;
            case 4080:
                this.session = new MainMenuScreen(this.canvas, this);
                break;
            case 4081:
                this.session = new NameMenuScreen(this.canvas, this);
                break;
            case 4082:
                this.session = new NameScreen(this.canvas, this);
                break;
            case 4083:
                this.session = new CharacterSelectScreen(this.canvas, this);
                break;
            case 4084:
                this.session = new HistoryScreen(this.canvas, this);
                break;
        }
        this.session.load();
    }

    final void draw(Graphics graphics) {
        this.session.paint(graphics);
    }

    final void update(long time, byte flags) {
        this.session.update(time, flags);
    }

    final void handleKey(char key) {
        this.session.handleKey(key);
    }
}
