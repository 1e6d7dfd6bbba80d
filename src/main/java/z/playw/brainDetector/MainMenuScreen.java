package z.playw.brainDetector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import z.playw.j2me.util.ResourceManager;

public final class MainMenuScreen extends BaseScreen {

    int selected = 0;

    Image titleBar;
    Image optionBar;
    Image arrowImage;
    Image arrowWhite;

    MainMenuScreen(BrainCanvas canvas, GameScreen display) {
        super(canvas, display);
    }

    final void load() {
        this.titleBar = ResourceManager.getInstance().loadImage("bar_title.png");
        this.optionBar = ResourceManager.getInstance().loadImage("bar_option.png");
        this.arrowImage = ResourceManager.getInstance().loadImage("arrow.png");
        this.arrowWhite = ResourceManager.getInstance().loadImage("arrow_w.png");
    }

    final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.drawImage(BrainCanvas.menuBackground, 0, 0, 0);
        g.drawImage(BrainCanvas.titleImage, 0, 0, 0);
        g.drawImage(this.titleBar, 120, 86, Graphics.HCENTER | Graphics.VCENTER);
        int panelX = ((240 - this.titleBar.getWidth() + 1) / 2);
        BrainCanvas.font.drawString(g, BrainCanvas.texts[56], panelX + 15, 86, Graphics.LEFT | Graphics.VCENTER);
        g.setColor(0xFFFFFF);
        g.fillRect(panelX, 104, this.titleBar.getWidth(), 216);

        g.setColor(0xBFBF76);
        g.drawImage(this.optionBar, 120, 122 + this.selected * 36, Graphics.HCENTER | Graphics.VCENTER);
        BrainCanvas.font.drawString(g, BrainCanvas.texts[57], 120, 122, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(this.arrowImage, 240 - panelX - 2, 122, Graphics.RIGHT | Graphics.VCENTER);
        g.fillRect(panelX, 140, this.titleBar.getWidth(), 1);
        BrainCanvas.font.drawString(g, BrainCanvas.texts[58], 120, 158, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(this.arrowImage, 240 - panelX - 2, 158, Graphics.RIGHT | Graphics.VCENTER);
        g.fillRect(panelX, 176, this.titleBar.getWidth(), 1);
        BrainCanvas.font.drawString(g, BrainCanvas.texts[59], 120, 194, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(this.arrowImage, 240 - panelX - 2, 194, Graphics.RIGHT | Graphics.VCENTER);
        g.fillRect(panelX, 212, this.titleBar.getWidth(), 1);
        BrainCanvas.font.drawString(g, BrainCanvas.texts[3], 120, 230, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(this.arrowImage, 240 - panelX - 2, 230, Graphics.RIGHT | Graphics.VCENTER);
        g.fillRect(panelX, 248, this.titleBar.getWidth(), 1);
        BrainCanvas.font.drawString(g, BrainCanvas.texts[60], 120, 266, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(this.arrowImage, 240 - panelX - 2, 266, Graphics.RIGHT | Graphics.VCENTER);
        g.drawImage(this.arrowWhite, 240 - panelX - 2, 122 + this.selected * 36, Graphics.RIGHT | Graphics.VCENTER);
        BrainCanvas.drawBottomBar(g, BrainCanvas.texts[30], BrainCanvas.texts[32]);
    }

    final void update(long time, int delta) {
    }

    final void unload() {
        this.titleBar = null;
        this.optionBar = null;
        this.arrowImage = null;
        this.arrowWhite = null;
    }

    final void handleKey(char keyCode) {
        switch (keyCode) {
            case '\u0001':
                this.canvas.returnToMainMenu();
                break;
            case '\u0002':
            case '\u0000':
            case '5':
                switch (this.selected) {
                    case 0:
                        this.gameScreen.setState(4081);
                        break;
                    case 1:
                        this.gameScreen.setState(4082);
                        break;
                    case 2:
                        this.gameScreen.setState(4084);
                        break;
                    case 3:
                        this.canvas.returnToMainMenu();
                        this.canvas.setMode((byte) 3, (byte) 5, 0);
                        break;
                    case 4:
                        // confirmation dialog; 1 means the player accepted
                        int result = InputDialog.showDialog(1, 1, BrainCanvas.texts[84].toCharArray(), "".toCharArray(), BrainCanvas.font, this.canvas, 3);
                        if (result == 1) {
                            this.canvas.resetSaveData();
                        }
                        break;
                }
                break;
            case '\u0003':
            case '4':
                System.out.println("IZQUIERDA");
                break;
            case '\u0004':
            case '6':
                System.out.println("DERECHA");
                break;
            case '\u0005':
            case '2':
                this.selected--;
                if (this.selected < 0) {
                    this.selected = 4;
                }
                break;
            case '\u0006':
            case '8':
                this.selected++;
                if (this.selected >= 5) {
                    this.selected = 0;
                }
                break;
        }
    }

    final void handleText(String text) {  
    }
}
