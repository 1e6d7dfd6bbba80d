/*
 * Shows a timed loading animation. update adds each frame's elapsed time and switches to game
 * state 5 once more than 5000 ms have passed. paint uses the same counter to pick animation frames
 * and the number of trailing dots. When the shared canvas.hidden flag is set, update restarts the
 * timer and shows a dialog.
 */
package z.playw.brainDetector;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import z.playw.j2me.graphics.Animation;
import z.playw.j2me.util.ResourceManager;

public final class LoadingScreen extends BaseScreen {
    long elapsedMillis;
    Animation meterA;
    Animation meterB;
    Image meter1Image;
    Image meter2Image;
    /**
     * Read by ResultScreen to decide whether to load and show its pictures. It is set to true when
     * this class is initialised.
     */
    static boolean ready;

    static {
        new Random();
        ready = true;
    }

    LoadingScreen(BrainCanvas canvas, GameScreen gameScreen) {
        super(canvas, gameScreen);
        // Cleared so the first update only restarts the timer if the flag is set again afterwards.
        canvas.hidden = false;
    }

    final void load() {
        this.elapsedMillis = 0;
        this.meter1Image = ResourceManager.getInstance().loadImage("meter1.png");
        this.meter2Image = ResourceManager.getInstance().loadImage("meter2.png");
        // The file name uses fixedPicture + 1, or 1 when fixedPicture is -1. For example,
        // fixedPicture 2 loads baby3.png.
        ResourceManager.getInstance().loadImage(new StringBuffer().append("baby").append(this.canvas.fixedPicture == -1 ? 1 : this.canvas.fixedPicture + 1).append(".png").toString());
        this.meterB = new Animation(ResourceManager.getInstance().loadData("meter.ajo"), 0, -1, true);
        this.meterA = new Animation(ResourceManager.getInstance().loadData("B-US.ajo"), 0, -1, true);
    }

    final void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        graphics.drawImage(this.canvas.titleImage, 0, 0, 0);
        // One more dot per quarter second
        String text = new StringBuffer().append(this.canvas.texts[53]).append(this.elapsedMillis % 1000 > 250 ? "." : "").append(this.elapsedMillis % 1000 > 500 ? "." : "").append(this.elapsedMillis % 1000 > 750 ? "." : "").toString();
        this.canvas.font.setStyle(0);
        this.canvas.font.drawStringInBox(graphics, text, 20, 56, 200, 36, Graphics.TOP | Graphics.HCENTER);
        this.canvas.font.setStyle(1);
        graphics.drawImage(this.meter1Image, 0, 92, 0);
        int meterY = 92 + this.meter1Image.getHeight();
        // meterB is right-aligned at the screen edge. meterA is centred in the space to its left
        // and centred vertically against meterB's frame height.
        this.meterB.draw(graphics, 1, this.elapsedMillis, 240 - this.meterB.getFrameWidth(0), meterY, 0, true);
        this.meterA.draw(graphics, 0, this.elapsedMillis, ((240 - this.meterB.getFrameWidth(0)) - this.meterA.getFrameWidth(0)) / 2, meterY + ((this.meterB.getFrameHeight(0) - this.meterA.getFrameHeight(0)) / 2), 0, true);
        int meter2Y = meterY + this.meterB.getFrameHeight(0);
        graphics.drawImage(this.meter2Image, 0, meter2Y, 0);
    }

    final void update(long time, int keyCode) {
        if (this.canvas.hidden) {
            // The counter is reset here and then time is added below, so the count restarts from
            // this frame's time.
            this.elapsedMillis = 0;
            InputDialog.showDialog(0, 3, this.canvas.texts[98].toCharArray(), "".toCharArray(), this.canvas.font, this.canvas, 1);
            this.canvas.hidden = false;
        }
        this.elapsedMillis += time;
        // The test is strictly greater than, so exactly 5000 ms does not switch the state yet.
        if (this.elapsedMillis > 5000) {
            gameScreen.setState(5);
        }
    }

    final void unload() {
        this.meter1Image = null;
        this.meter2Image = null;
        this.meterB = null;
        this.meterA = null;
    }

    final void handleKey(char key) {
    }

    final void handleText(String text) {
    }
}
