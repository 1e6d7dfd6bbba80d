package z.playw.brainDetector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import z.playw.j2me.util.ResourceManager;

public final class StartScreen extends BaseScreen{
    
    Image backgroundImage;
    
    StartScreen(BrainCanvas canvas, GameScreen display) {
        super(canvas, display);
    }
    
    final void load() {
        this.backgroundImage = ResourceManager.getInstance().loadImage("backgroud2.png");
    }

    final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.drawImage(this.backgroundImage, 0, 24, 0);
        g.drawImage(BrainCanvas.titleImage, 0, 0, 0);
        g.setColor(0xBFBF76);
        g.fillRect(0, 160, 240, 1);
        BrainCanvas.font.drawStringInBox(g, BrainCanvas.texts[40], 20, 56, 200, 104, Graphics.HCENTER | Graphics.VCENTER);
        BrainCanvas.font.drawStringInBox(g, BrainCanvas.texts[41], 20, 160, 200, 160 - BrainCanvas.barDownImage.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
        BrainCanvas.drawBottomBar(g, BrainCanvas.texts[87], BrainCanvas.texts[32]);
    }

    
    final void update(long time, int delta) {
    }

    final void unload() {
        this.backgroundImage = null;
    }

    
    final void handleKey(char keyCode) {
        switch (keyCode) {
            case '\u0000':
            case '\u0002':
            case '5':
                System.out.println("DISPARO");
                this.gameScreen.setState(2);
                break;
            case '\u0001':
                this.gameScreen.setState(0);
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
                System.out.println("ARRIBA");
                break;
            case '\u0006':
            case '8':
                System.out.println("ABAJO");
                break;
        }
    }

    final void handleText(String text) {  
    }
}
