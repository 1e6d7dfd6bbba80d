/*
 * Edits the canvas.customQuestions array in place. handleText writes each returned string into the
 * selected slot, and the confirm key writes the save data before leaving. NameEditScreen switches
 * to these custom questions as soon as any slot is non-empty. Key 1 is not handled, so key 0 is
 * the only way out.
 */
package z.playw.brainDetector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import z.playw.j2me.util.ResourceManager;

/**
 * Lets the player edit the five custom question slots; the confirm key saves all slots and leaves
 * through state 4080.
 */
public final class NameMenuScreen extends BaseScreen {
    Image barTitleImage;
    int selectedIndex;

    NameMenuScreen(BrainCanvas canvas, GameScreen gameScreen) {
        super(canvas, gameScreen);
    }

    final void load() {
        // Reset on every load, so the cursor starts at the top slot each time the screen is shown.
        this.selectedIndex = 0;
        this.barTitleImage = ResourceManager.getInstance().loadImage("bar_title.png");
    }

    final void paint(Graphics graphics) {
        // Five bars spaced 36 pixels apart, at y = 104, 140, 176, 212 and 248.
        int y = 104;
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        graphics.drawImage(this.canvas.menuBackground, 0, 0, 0);
        graphics.drawImage(this.canvas.titleImage, 0, 0, 0);
        graphics.drawImage(this.barTitleImage, 120, 68, Graphics.HCENTER | Graphics.VCENTER);
        // Left edge of the centred white panel. A 200-pixel title bar gives 20.
        int panelX = ((240 - this.barTitleImage.getWidth()) + 1) / 2;
        this.canvas.font.drawString(graphics, this.canvas.texts[57], 120, 68, Graphics.HCENTER | Graphics.VCENTER);
        graphics.setColor(0xFFFFFF);
        graphics.fillRect(panelX, 86, this.barTitleImage.getWidth(), 216);
        for (int slot = 0; slot < 5; slot++) {
            graphics.drawImage(slot == this.selectedIndex ? this.canvas.barMainSelectedImage : this.canvas.barMainImage, 120, y, Graphics.HCENTER | Graphics.VCENTER);
            // Questions longer than seven characters show their first six plus "..."; empty slots show
            // only the bar.
            if (this.canvas.customQuestions[slot].length() > 7) {
                this.canvas.font.drawString(graphics, new StringBuffer().append(this.canvas.customQuestions[slot].substring(0, 6)).append("...").toString(), 120, y, Graphics.HCENTER | Graphics.VCENTER);
            } else if (this.canvas.customQuestions[slot].length() > 0) {
                this.canvas.font.drawString(graphics, this.canvas.customQuestions[slot], 120, y, Graphics.HCENTER | Graphics.VCENTER);
            }
            y += 36;
        }
        // Only the left label is drawn, which matches key 0 being the only exit.
        BrainCanvas.drawBottomBar(graphics, this.canvas.texts[30], null);
    }

    final void update(long time, int keyCode) {
    }

    final void unload() {
        this.barTitleImage = null;
    }

    final void handleKey(char key) {
        switch (key) {
            case 0:
                this.canvas.writeSaveData();
                gameScreen.setState(4080);
                return;
            case 2:
            case '5':
                // The text input calls handleText back on this screen, so the edit goes into the slot
                // selected at that moment.
                Mid.showTextInput("", this.canvas.customQuestions[this.selectedIndex], this);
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
                // Wraps over exactly five slots: up from 0 goes to 4, and down from 4 goes to 0.
                this.selectedIndex--;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = 4;
                    return;
                }
                return;
            case 6:
            case '8':
                this.selectedIndex++;
                if (this.selectedIndex >= 5) {
                    this.selectedIndex = 0;
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Replaces the selected slot's text outright. An empty string clears the slot, and
     * NameEditScreen then skips it.
     */
    final void handleText(String text) {
        this.canvas.customQuestions[this.selectedIndex] = text;
    }
}
