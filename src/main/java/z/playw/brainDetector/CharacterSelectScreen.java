package z.playw.brainDetector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import z.playw.j2me.util.ResourceManager;

public final class CharacterSelectScreen extends BaseScreen {

    int row = 0;
    int babyIndex = 0;
    int pictureIndex = 0;
    int phase = 0;

    Image titleBar;
    Image arrowImage;
    Image arrowRed;
    Image[] babyImages;
    Image[] fatherImages;

    CharacterSelectScreen(BrainCanvas canvas, GameScreen display) {
        super(canvas, display);
        this.phase = 1;
    }

    final void handleText(String text) {
    }

    final void load() {
        this.titleBar = ResourceManager.getInstance().loadImage("bar_title.png");
        this.arrowImage = ResourceManager.getInstance().loadImage("arrow.png");
        this.arrowRed = ResourceManager.getInstance().loadImage("arrow_r.png");
        this.babyImages = new Image[3];
        this.fatherImages = new Image[3];

        for (int i = 0; i < 3; ++i) {
            this.babyImages[i] = ResourceManager.getInstance().loadImage("baby" + (i + 1) + ".png");
            this.fatherImages[i] = ResourceManager.getInstance().loadImage("father" + (i + 1) + ".png");
        }

    }

    final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.drawImage(BrainCanvas.menuBackground, 0, 0, 0);
        g.drawImage(BrainCanvas.titleImage, 0, 0, 0);
        g.drawImage(this.titleBar, 120, 68, Graphics.HCENTER | Graphics.VCENTER);
        int panelX = ((240 - this.titleBar.getWidth() + 1) / 2);
        BrainCanvas.font.drawString(g, BrainCanvas.texts[this.phase != 0 ? 63 : 64], 120, 68, Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(0xFFFFFF);
        g.fillRect(panelX, 86, this.titleBar.getWidth(), 216);

        BrainCanvas.font.drawString(g, BrainCanvas.texts[this.phase != 0 ? 69 + this.pictureIndex : 76 + this.babyIndex], 120,
                104, Graphics.HCENTER | Graphics.VCENTER);
        int barTop = 320;
        int pictureY = 104 + (216 - BrainCanvas.barDownImage.getHeight()) / 2;
        g.drawImage(this.phase == 0 ? this.fatherImages[this.babyIndex] : this.babyImages[this.pictureIndex], 120, pictureY, Graphics.HCENTER | Graphics.VCENTER);
        
        barTop -= BrainCanvas.barDownImage.getHeight();
        BrainCanvas.font.drawString(g, (1 + (this.phase == 0 ? this.babyIndex : this.pictureIndex)) + "/" + 3,
                120, barTop - 3, Graphics.BOTTOM | Graphics.HCENTER);
        BrainCanvas.drawBottomBar(g, BrainCanvas.texts[this.phase != 0 ? 30 : 87], BrainCanvas.texts[31]);
        g.drawImage(this.arrowRed, panelX, 160, Graphics.LEFT | Graphics.VCENTER);
        g.drawImage(this.arrowImage, 240 - panelX, 160, Graphics.RIGHT | Graphics.VCENTER);
    }

    final void update(long time, int delta) {
    }

    final void unload() {
        this.titleBar = null;
        this.arrowImage = null;
        this.arrowRed = null;

        for (int i = 0; i < 3; ++i) {
            this.babyImages[i] = null;
            this.fatherImages[i] = null;
        }

        this.babyImages = null;
        this.fatherImages = null;
    }

    final void handleKey(char keyCode) {
        switch (keyCode) {
            case '\u0001':
                this.gameScreen.setState(4082);
                break;
            case '\u0002':
            case '\u0000':
            case '5':
                if (this.phase == 0) {
                    ++this.phase;
                } else {
                    BrainCanvas.savedSlot = this.babyIndex;
                    BrainCanvas.fixedPicture = this.pictureIndex;
                    this.canvas.writeSaveData();
                    this.gameScreen.setState(4080);
                }
                break;
            case '\u0003':
            case '4':
                switch (this.phase) {
                    case 0:
                        --this.babyIndex;
                        if (this.babyIndex < 0) {
                            this.babyIndex = 2;
                        }
                        break;
                    case 1:
                        --this.pictureIndex;
                        if (this.pictureIndex < 0) {
                            this.pictureIndex = 2;
                        }
                }
                break;
            case '\u0004':
            case '6':
                switch (this.phase) {
                    case 0:
                        ++this.babyIndex;
                        if (this.babyIndex == 3) {
                            this.babyIndex = 0;
                        }
                        break;
                    case 1:
                        ++this.pictureIndex;
                        if (this.pictureIndex == 3) {
                            this.pictureIndex = 0;
                        }
                }
                break;
            case '\u0005':
            case '2':
                --this.row;
                if (this.row < 0) {
                    this.row = 1;
                }
                break;
            case '\u0006':
            case '8':
                ++this.row;
                if (this.row >= 2) {
                    this.row = 0;
                }
        }

    }
}
