/*
 * Collects a name and an age for gameScreen.currentEntry on a two-field form. Up and down move
 * activeField between the two fields. The select key opens a length-limited text input through
 * Mid, and that input reports back through handleText, which stores the text in whichever field is
 * active at that moment. The confirm key copies both values into currentEntry and checks them. If
 * they pass, it moves to game state 1; otherwise it shows an error dialog and stays on the form.
 */
package z.playw.brainDetector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import z.playw.j2me.util.ResourceManager;

public final class InputFormScreen extends BaseScreen {
    Image barImage;
    Image barSelectedImage;
    Image titleBar;
    int activeField;
    /**
     * Both values start empty, so paint can call length on them before any input has arrived.
     */
    String nameValue = "";
    String ageValue = "";

    InputFormScreen(BrainCanvas canvas, GameScreen gameScreen) {
        super(canvas, gameScreen);
        this.activeField = 0;
    }

    final void load() {
        this.barImage = ResourceManager.getInstance().loadImage("bar_main.png");
        this.barSelectedImage = ResourceManager.getInstance().loadImage("bar_main_s.png");
        this.titleBar = ResourceManager.getInstance().loadImage("bar_title.png");
    }

    final void unload() {
        this.barImage = null;
        this.titleBar = null;
        this.barSelectedImage = null;
    }

    final void update(long time, int keyCode) {
    }

    final void paint(Graphics graphics) {
        // Any exception during drawing, such as a null image before load has run, is swallowed.
        // The frame is then left partly drawn.
        try {
            graphics.setColor(0);
            graphics.fillRect(0, 0, 240, 320);
            graphics.drawImage(this.canvas.menuBackground, 0, 0, 0);
            graphics.drawImage(this.canvas.titleImage, 0, 0, 0);
            graphics.drawImage(this.titleBar, 120, 50, Graphics.HCENTER | Graphics.VCENTER);
            this.canvas.font.drawString(graphics, this.canvas.texts[37], 120, 50, Graphics.HCENTER | Graphics.VCENTER);
            // Centred the same way as the title bar. For a 200-pixel bar this is 20, which puts
            // the labels at x = 35.
            int panelX = ((240 - this.titleBar.getWidth()) + 1) / 2;
            graphics.setColor(0xFFFFFF);
            graphics.fillRect(panelX, 68, this.titleBar.getWidth(), 180);
            this.canvas.font.drawString(graphics, this.canvas.texts[38], 15 + panelX, 86, Graphics.LEFT | Graphics.VCENTER);
            // Field 0 is name and field 1 is age. Each field's bar shows barImage while the other
            // field is active, so the active field gets barSelectedImage.
            graphics.drawImage(this.activeField == 1 ? this.barImage : this.barSelectedImage, 120, 122, Graphics.HCENTER | Graphics.VCENTER);
            graphics.setColor(0x0A6B6B);
            if (this.nameValue.length() > 0) {
                // A value shorter than seven characters is drawn whole. From seven characters on,
                // only the first six plus "..." are shown, so "Abcdefg" becomes "Abcdef...".
                if (this.nameValue.length() < 7) {
                    this.canvas.font.drawString(graphics, this.nameValue, 120, 122, Graphics.HCENTER | Graphics.VCENTER);
                } else {
                    this.canvas.font.drawString(graphics, new StringBuffer().append(this.nameValue.substring(0, 6)).append("...").toString(), 120, 122, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
            this.canvas.font.drawString(graphics, this.canvas.texts[39], 15 + panelX, 158, Graphics.LEFT | Graphics.VCENTER);
            graphics.drawImage(this.activeField == 0 ? this.barImage : this.barSelectedImage, 120, 194, Graphics.HCENTER | Graphics.VCENTER);
            if (this.ageValue.length() > 0) {
                if (this.ageValue.length() < 7) {
                    this.canvas.font.drawString(graphics, this.ageValue, 120, 194, Graphics.HCENTER | Graphics.VCENTER);
                } else {
                    this.canvas.font.drawString(graphics, new StringBuffer().append(this.ageValue.substring(0, 6)).append("...").toString(), 120, 194, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
            BrainCanvas.drawBottomBar(graphics, this.canvas.texts[87], this.canvas.texts[32]);
        } catch (Exception e) {
        }
    }

    final void handleKey(char key) {
        switch (key) {
            case 0:
                try {
                    // Both values are written into currentEntry before validation, so a rejected
                    // attempt still leaves them stored there.
                    gameScreen.currentEntry.setName(this.nameValue);
                    // parseInt throws on an empty or non-numeric age. The catch below turns that
                    // into the same error dialog as a failed range check.
                    gameScreen.currentEntry.setAge(Integer.parseInt(this.ageValue));
                    // Accepts ages from 1 to 100 and any name of at least one character. For
                    // example, an age of "0" parses but fails, and so does an empty name.
                    if (gameScreen.currentEntry.getAge() > 0 && gameScreen.currentEntry.getAge() <= 100 && gameScreen.currentEntry.getName().length() >= 1) {
                        gameScreen.setState(1);
                        return;
                    } else {
                        InputDialog.showDialog(0, 1, this.canvas.texts[68].toCharArray(), "".toCharArray(), this.canvas.font, this.canvas, 1);
                        return;
                    }
                } catch (Exception e) {
                    InputDialog.showDialog(0, 1, this.canvas.texts[68].toCharArray(), "".toCharArray(), this.canvas.font, this.canvas, 1);
                    return;
                }
            case 1:
                // Key 1 leaves the form without validating or writing the typed values.
                this.canvas.returnToMainMenu();
                return;
            case 2:
            case '5':
                System.out.println("DISPARO");
                // The current value is passed in, so the input opens pre-filled with what was
                // typed before.
                String text = this.activeField == 0 ? this.nameValue : this.ageValue;
                String title = this.activeField == 0 ? this.canvas.texts[38] : this.canvas.texts[39];
                if (this.activeField == 0) {
                    // Name input allows up to 20 characters; age input up to 2 digits.
                    Mid.showTextInputLimited(title, text, this, 20, TextField.ANY);
                    return;
                } else {
                    Mid.showTextInputLimited(title, text, this, 2, TextField.NUMERIC);
                    return;
                }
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
                // With only two fields, moving up from field 0 wraps to field 1, and moving down
                // from field 1 wraps to field 0.
                this.activeField--;
                if (this.activeField < 0) {
                    this.activeField = 1;
                    return;
                }
                return;
            case 6:
            case '8':
                this.activeField++;
                if (this.activeField >= 2) {
                    this.activeField = 0;
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Callback from the text input opened in handleKey. The text goes to whichever field is active
     * when the input returns.
     */
    final void handleText(String text) {
        switch (this.activeField) {
            case 0:
                this.nameValue = text;
                return;
            case 1:
                this.ageValue = text;
                return;
            default:
                return;
        }
    }
}
