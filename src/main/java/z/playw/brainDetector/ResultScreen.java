/*
 * Shows the test result in three steps. load picks a score, a level and the matching pictures.
 * Each confirm press advances stage from 0 to 2, and paint draws a different page for each stage.
 * At stage 2, key 1 returns to the main menu. When LoadingScreen.ready is false, load jumps
 * straight to stage 2 without loading the pictures, and paint shows a single message instead.
 */
package z.playw.brainDetector;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import z.playw.j2me.util.ResourceManager;

public final class ResultScreen extends BaseScreen {
    Image babyImage;
    Image fatherImage;
    Image backgroundImage;
    /**
     * Either canvas.fixedScore, or a random value from 0 to 150.
     */
    int score;
    /**
     * Picture index derived from the score: below 30 gives 0, 30 to 79 gives 2, and 80 or more
     * gives 1.
     */
    int level;
    int stage;
    static Random random = new Random();

    ResultScreen(BrainCanvas canvas, GameScreen gameScreen) {
        super(canvas, gameScreen);
    }

    final void load() {
        // The value -1000 means no fixed score is set.
        if (this.canvas.fixedScore != -1000) {
            this.score = this.canvas.fixedScore;
        } else {
            // Taking abs and then modulo 151 gives a value from 0 to 150. For example, a raw value
            // of -302 gives 302 % 151 = 0.
            this.score = Math.abs(random.nextInt()) % 151;
        }
        if (this.score < 30) {
            this.level = 0;
        } else if (this.score < 80) {
            this.level = 2;
        } else {
            this.level = 1;
        }
        this.backgroundImage = ResourceManager.getInstance().loadImage("backgroud2.png");
        // Before this check only the score, level and background are set, so when not ready, both
        // portrait images stay null and stage starts at 2.
        if (!LoadingScreen.ready) {
            this.stage = 2;
            return;
        }
        // The fixed picture picks the images only when a fixed score is set; otherwise the
        // level does.
        this.babyImage = ResourceManager.getInstance().loadImage(new StringBuffer().append("baby").append(this.canvas.fixedScore == -1000 || this.canvas.fixedPicture == -1 ? this.level + 1 : this.canvas.fixedPicture + 1).append(".png").toString());
        // With no fixed score, a score of 55 gives level 2, which loads father3.png, matching
        // baby3.png above.
        this.fatherImage = ResourceManager.getInstance().loadImage(new StringBuffer().append("father").append(this.canvas.fixedScore == -1000 || this.canvas.fixedPicture == -1 ? this.level + 1 : this.canvas.fixedPicture + 1).append(".png").toString());
        this.stage = 0;
    }

    final void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        graphics.drawImage(this.backgroundImage, 0, 24, 0);
        graphics.drawImage(this.canvas.titleImage, 0, 0, 0);
        this.canvas.font.setStyle(0);
        if (LoadingScreen.ready) {
            if (this.stage < 1) {
                // Stage 0 draws the baby picture below the texts[54] heading. Stage 1 is text
                // only. Stage 2 adds the score under texts[54], above the father picture.
                this.canvas.font.drawStringInBox(graphics, this.canvas.texts[54], 20, 36, 200, 72, Graphics.HCENTER | Graphics.VCENTER);
                this.canvas.font.setStyle(1);
                graphics.drawImage(this.babyImage, 120, 108, Graphics.TOP | Graphics.HCENTER);
            } else if (this.stage < 2) {
                this.canvas.font.drawStringInBox(graphics, this.canvas.texts[55], 20, 36, 200, 248, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                this.canvas.font.setStyle(1);
                this.canvas.font.drawStringInBox(graphics, new StringBuffer().append(this.canvas.texts[54]).append("\n").append(this.score).toString(), 20, 72, 200, 72, Graphics.HCENTER | Graphics.VCENTER);
                graphics.drawImage(this.fatherImage, 120, 144, Graphics.TOP | Graphics.HCENTER);
            }
        } else {
            this.canvas.font.drawStringInBox(graphics, this.canvas.texts[80], 20, 36, 200, 248, Graphics.HCENTER | Graphics.VCENTER);
        }
        // Resets the font style, so every paint ends with style 1.
        this.canvas.font.setStyle(1);
        // Shows the left label texts[87] until the last stage, then only the right label
        // texts[91]. This matches key 1 being accepted only at stage 2.
        BrainCanvas.drawBottomBar(graphics, this.stage == 2 ? null : this.canvas.texts[87], this.stage == 2 ? this.canvas.texts[91] : null);
    }

    final void update(long time, int keyCode) {
    }

    final void unload() {
        this.babyImage = null;
        this.fatherImage = null;
        this.backgroundImage = null;
    }

    final void handleKey(char key) {
        switch (key) {
            case 0:
            case 2:
            case '5':
                // Stops at stage 2, so further presses do nothing.
                if (this.stage < 2) {
                    this.stage++;
                    return;
                }
                return;
            case 1:
                if (this.stage == 2) {
                    this.canvas.returnToMainMenu();
                    return;
                }
                return;
            case 3:
            case '4':
                System.out.println("IZQUIERDA");
                return;
            case 4:
            case '6':
                System.out.println("DERECHA");
                return;
            case 5:
            case '2':
                System.out.println("ARRIBA");
                return;
            case 6:
            case '8':
                System.out.println("ABAJO");
                return;
            default:
                return;
        }
    }

    final void handleText(String text) {
    }
}
