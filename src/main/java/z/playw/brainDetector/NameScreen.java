package z.playw.brainDetector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import z.playw.j2me.util.ResourceManager;

public final class NameScreen extends BaseScreen {

    Image titleBar;
    Image mainBar;
    Image mainBarSelected;
    int selected = 1;
    boolean soundEnabled = true;

    NameScreen(BrainCanvas canvas, GameScreen display) {
        super(canvas, display);
    }

    final void load() {
        this.titleBar = ResourceManager.getInstance().loadImage("bar_title.png");
        this.mainBar = ResourceManager.getInstance().loadImage("bar_main.png");
        this.mainBarSelected = ResourceManager.getInstance().loadImage("bar_main_s.png");
        ResourceManager.getInstance().loadImage("small_button.png");
        ResourceManager.getInstance().loadImage("small_button_s.png");
    }

    final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.drawImage(BrainCanvas.menuBackground, 0, 0, 0);
        g.drawImage(BrainCanvas.titleImage, 0, 0, 0);
        g.drawImage(this.titleBar, 120, 68, Graphics.HCENTER | Graphics.VCENTER);
        int panelX = ((240 - this.titleBar.getWidth() + 1) / 2);
        BrainCanvas.font.drawString(g, BrainCanvas.texts[58], 120, 68, Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(0xFFFFFF);
        g.fillRect(panelX, 86, this.titleBar.getWidth(), 216);

        BrainCanvas.font.drawString(g, BrainCanvas.texts[61], panelX + 15, 104, Graphics.LEFT | Graphics.VCENTER);
        g.drawImage(this.selected == 1 ? this.mainBarSelected : this.mainBar, 120, 140, Graphics.HCENTER | Graphics.VCENTER);
        if (BrainCanvas.fixedScoreText.length() > 7) {
            BrainCanvas.font.drawString(g, BrainCanvas.fixedScoreText.substring(0, 6) + "...", 120, 140, Graphics.HCENTER | Graphics.VCENTER);
        } else if (BrainCanvas.fixedScoreText.length() > 0) {
            BrainCanvas.font.drawString(g, BrainCanvas.fixedScoreText, 120, 140, Graphics.HCENTER | Graphics.VCENTER);
        }

        BrainCanvas.drawBottomBar(g, BrainCanvas.texts[87], BrainCanvas.texts[31]);
    }

    final void update(long time, int delta) {
    }

    final void unload() {
        this.titleBar = null;
        this.mainBar = null;
        this.mainBarSelected = null;
    }

    final void handleKey(char keyCode) {
        switch (keyCode) {
            case '\u0000':
                BrainCanvas.soundSetting = this.soundEnabled ? 1 : 0;
                this.gameScreen.setState(4083);
                break;
            case '\u0001':
                this.gameScreen.setState(4080);
                break;
            case '\u0002':
            case '5':
                if (this.selected == 1) {
                    Mid.showTextInputLimited(BrainCanvas.texts[61], BrainCanvas.fixedScoreText, this, 3, TextField.NUMERIC);
                }
                break;
            case '\u0003':
            case '\u0004':
            case '4':
            case '6':
                if (this.selected == 0) {
                    this.soundEnabled = !this.soundEnabled;
                }
                break;
            case '\u0005':
            case '2':
                this.selected = 1;
                break;
            case '\u0006':
            case '8':
                this.selected = 1;
                break;
        }

    }

    final void handleText(String text) {
        try {
            BrainCanvas.fixedScore = Integer.parseInt(text);
        } catch (Exception ex) {
        }

        BrainCanvas.fixedScoreText = text;
    }
}
