package z.playw.brainDetector;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game part, built by GameScreen for its state.
 */
public abstract class BaseScreen {
    BrainCanvas canvas;
    GameScreen gameScreen;

    BaseScreen(BrainCanvas canvas, GameScreen gameScreen) {
        this.canvas = canvas;
        this.gameScreen = gameScreen;
    }

    /**
     * Called by GameScreen.setState once this screen becomes current, after the previous screen's
     * unload has run.
     */
    abstract void load();

    abstract void unload();

    abstract void paint(Graphics graphics);

    abstract void update(long time, int keyCode);

    abstract void handleKey(char key);

    /** Callback from the text input with the text that was accepted. */
    abstract void handleText(String text);
}
