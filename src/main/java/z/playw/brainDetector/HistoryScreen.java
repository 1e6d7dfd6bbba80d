/*
 * Lists up to five saved records from the canvas's shared records vector, lets the player scroll
 * through them, and opens one in a dialog. The number of rows is fixed when the screen is built.
 * paint and handleKey both read entries from canvas.records by index, so the list follows the
 * vector's order; NameEditScreen.saveAndExit inserts each new record at index 0, so the newest
 * records come first. load must run before paint, because paint measures titleBar to place the
 * panel and the arrows.
 */
package z.playw.brainDetector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import z.playw.j2me.util.ResourceManager;

public final class HistoryScreen extends BaseScreen {
    /**
     * Row under the cursor. The up and down keys move it and wrap it within 0 to visibleCount - 1.
     */
    int selectedIndex;
    Image titleBar;
    Image optionImage;
    Image arrowImage;
    Image arrowSelectedImage;
    /**
     * Set once in the constructor to the smaller of 5 and the record count, so records added later
     * don't appear until a new screen is built. Zero makes paint show the empty message and hides
     * the left bottom-bar label.
     */
    int visibleCount = 0;

    HistoryScreen(BrainCanvas canvas, GameScreen gameScreen) {
        super(canvas, gameScreen);
        this.selectedIndex = 0;
        this.visibleCount = Math.min(5, canvas.records.size());
    }

    final void handleText(String text) {
    }

    final void load() {
        this.titleBar = ResourceManager.getInstance().loadImage("bar_title.png");
        this.optionImage = ResourceManager.getInstance().loadImage("bar_option.png");
        this.arrowImage = ResourceManager.getInstance().loadImage("arrow.png");
        this.arrowSelectedImage = ResourceManager.getInstance().loadImage("arrow_w.png");
    }

    final void unload() {
        this.titleBar = null;
        this.optionImage = null;
        this.arrowImage = null;
        this.arrowSelectedImage = null;
    }

    final void paint(Graphics graphics) {
        // Rows are 36 pixels apart: the name is centred on y, a divider is drawn 18 pixels lower,
        // and the next row starts 18 pixels below that. This puts the rows at 122, 158, 194, 230
        // and 266.
        int y = 122;
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        graphics.drawImage(this.canvas.menuBackground, 0, 0, 0);
        graphics.drawImage(this.canvas.titleImage, 0, 0, 0);
        graphics.drawImage(this.titleBar, 120, 86, Graphics.HCENTER | Graphics.VCENTER);
        // Left edge of the horizontally centred white panel. For a 200-pixel-wide title bar this
        // is (40 + 1) / 2 = 20, which puts the arrows' right edge at 218.
        int panelX = ((240 - this.titleBar.getWidth()) + 1) / 2;
        graphics.setColor(0xFFFFFF);
        graphics.fillRect(panelX, 104, this.titleBar.getWidth(), 216);
        graphics.setColor(0xBFBF76);
        this.canvas.font.drawString(graphics, this.canvas.texts[59], panelX + 15, 86, Graphics.LEFT | Graphics.VCENTER);
        if (this.visibleCount == 0) {
            y = 158;
            this.canvas.font.drawString(graphics, this.canvas.texts[93], 120, 158, Graphics.HCENTER | Graphics.VCENTER);
        }
        for (int index = 0; index < this.visibleCount; index++) {
            HistoryEntry entry = (HistoryEntry) this.canvas.records.elementAt(index);
            String name = entry.getName();
            if (index == this.selectedIndex) {
                graphics.drawImage(this.optionImage, 120, y, Graphics.HCENTER | Graphics.VCENTER);
                // The arrow's right edge sits 2 pixels inside the white panel.
                graphics.drawImage(this.arrowSelectedImage, (240 - panelX) - 2, y, Graphics.RIGHT | Graphics.VCENTER);
            } else {
                graphics.drawImage(this.arrowImage, (240 - panelX) - 2, y, Graphics.RIGHT | Graphics.VCENTER);
            }
            // A name longer than seven characters shows its first six plus "...", so "Alexandra"
            // becomes "Alexan...". A name of exactly seven letters is drawn whole.
            this.canvas.font.drawString(graphics, name.length() > 7 ? new StringBuffer().append(name.substring(0, 6)).append("...").toString() : name, 120, y, Graphics.HCENTER | Graphics.VCENTER);
            y += 18;
            graphics.fillRect(panelX, y, this.titleBar.getWidth(), 1);
            y += 18;
        }
        BrainCanvas.drawBottomBar(graphics, this.visibleCount > 0 ? this.canvas.texts[30] : null, this.canvas.texts[32]);
    }

    final void update(long time, int keyCode) {
    }

    final void handleKey(char key) {
        switch (key) {
            case 0:
            case 2:
            case '5':
                if (this.visibleCount > 0) {
                    HistoryEntry historyEntry = (HistoryEntry) this.canvas.records.elementAt(this.selectedIndex);
                    // The dialog text is the name and the age, each followed by three line breaks.
                    // It then adds every question and answer pair where at least one side is
                    // non-empty, with two breaks between question and answer. The loop indexes
                    // answers using the length of the questions array.
                    String details = new StringBuffer().append(historyEntry.getName()).append("\n\n\n").append(historyEntry.getAge()).append("\n\n\n").toString();
                    String[] questions = historyEntry.getQuestions();
                    String[] answers = historyEntry.getAnswers();
                    for (int i = 0; i < questions.length; i++) {
                        if (questions[i].length() > 0 || answers[i].length() > 0) {
                            details = new StringBuffer().append(details).append(questions[i]).append("\n\n").append(answers[i]).append("\n\n\n").toString();
                        }
                    }
                    InputDialog.showDialog(0, 1, details.toCharArray(), "".toCharArray(), this.canvas.font, this.canvas, 1);
                    return;
                }
                return;
            case 1:
                // Leaves through game state 4080, the same state NameMenuScreen uses to exit.
                gameScreen.setState(4080);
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
                this.selectedIndex--;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.visibleCount - 1;
                    return;
                }
                return;
            case 6:
            case '8':
                this.selectedIndex++;
                if (this.selectedIndex >= this.visibleCount) {
                    this.selectedIndex = 0;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
