/*
 * Walks the player through up to five answer slots of gameScreen.currentEntry, one question per
 * screen, then saves the finished entry into the canvas's records. When any canvas.customQuestions
 * slot is set, the questions come from that array and empty slots are skipped in both directions;
 * otherwise the built-in texts are used. paint records the shown question in currentQuestion. The
 * text input opened from handleKey passes the answer to handleText, which stores it together with
 * that question. Going forward past the last slot calls saveAndExit.
 */
package z.playw.brainDetector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import z.playw.j2me.util.ResourceManager;

public final class NameEditScreen extends BaseScreen {
    int slotIndex;
    Image backgroundImage;
    String currentQuestion;
    /**
     * When no slot has a custom question, the built-in prompt texts are used and every slot is visited;
     * otherwise only named slots are visited.
     */
    boolean allSlotsEmpty = true;

    NameEditScreen(BrainCanvas canvas, GameScreen gameScreen) {
        super(canvas, gameScreen);
        this.slotIndex = 0;
        for (int i = 0; i < canvas.customQuestions.length; i++) {
            if (canvas.customQuestions[i].length() > 0) {
                this.allSlotsEmpty = false;
            }
        }
        if (!this.allSlotsEmpty) {
            // At least one slot is named here, so the loop stops at the first named slot, and
            // slotIndex never goes past 4.
            while (canvas.customQuestions[this.slotIndex].length() == 0) {
                if (this.slotIndex < 4) {
                    this.slotIndex++;
                }
            }
        }
    }

    final void load() {
        this.backgroundImage = ResourceManager.getInstance().loadImage("backgroud2.png");
    }

    final void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        graphics.drawImage(this.backgroundImage, 0, 24, 0);
        graphics.drawImage(this.canvas.titleImage, 0, 0, 0);
        // Each slot uses a pair of texts: 42 + 2 * slot for the heading and the next one for the
        // built-in question. For example, slot 2 uses texts 46 and 47.
        this.canvas.font.drawStringInBox(graphics, this.canvas.texts[42 + (this.slotIndex * 2)], 20, 68, 200, 36, Graphics.HCENTER | Graphics.VCENTER);
        graphics.setColor(0xBFBF76);
        graphics.fillRect(0, 104, 240, 1);
        // Set during paint and read by handleText, so the question stored with an answer is the one
        // last shown on screen.
        this.currentQuestion = this.allSlotsEmpty ? this.canvas.texts[43 + (this.slotIndex * 2)] : this.canvas.customQuestions[this.slotIndex];
        this.canvas.font.drawStringInBox(graphics, this.currentQuestion, 20, 104, 200, 108, Graphics.HCENTER | Graphics.VCENTER);
        graphics.drawImage(this.canvas.barMainSelectedImage, 120, 212, Graphics.HCENTER | Graphics.VCENTER);
        String[] answers = gameScreen.currentEntry.getAnswers();
        // An answer longer than seven characters shows its first six plus "...". An empty answer
        // leaves the bar blank.
        if (answers[this.slotIndex].length() > 7) {
            this.canvas.font.drawString(graphics, new StringBuffer().append(answers[this.slotIndex].substring(0, 6)).append("...").toString(), 120, 212, Graphics.HCENTER | Graphics.VCENTER);
        } else if (answers[this.slotIndex].length() > 0) {
            this.canvas.font.drawString(graphics, answers[this.slotIndex], 120, 212, Graphics.HCENTER | Graphics.VCENTER);
        }
        graphics.fillRect(240, 212 - (this.canvas.barMainSelectedImage.getHeight() / 3), 1, (this.canvas.barMainSelectedImage.getHeight() * 2) / 3);
        graphics.fillRect(0, 212 + this.canvas.barMainSelectedImage.getHeight(), 240, 1);
        BrainCanvas.drawBottomBar(graphics, this.canvas.texts[87], this.canvas.texts[32]);
    }

    final void update(long time, int keyCode) {
    }

    final void unload() {
        this.backgroundImage = null;
    }

    final void handleKey(char key) {
        switch (key) {
            case 0: {
                if (this.slotIndex < 4) {
                    // An empty answer blocks moving on and shows the texts[67] dialog instead.
                    if (gameScreen.currentEntry.getAnswer(this.slotIndex).length() > 0) {
                        this.slotIndex++;
                        if (!this.allSlotsEmpty) {
                            // In custom mode this skips forward over unnamed slots, and landing on
                            // an unnamed slot 4 ends the walk with a save. For example, if only
                            // slots 0 and 1 are named, answering slot 1 moves slotIndex through 2,
                            // 3 and 4, and then saveAndExit runs.
                            while (this.canvas.customQuestions[this.slotIndex].length() == 0) {
                                if (this.slotIndex >= 4) {
                                    saveAndExit();
                                    return;
                                }
                                this.slotIndex++;
                            }
                        }
                        break;
                    } else {
                        InputDialog.showDialog(0, 1, this.canvas.texts[67].toCharArray(), "".toCharArray(), this.canvas.font, this.canvas, 1);
                        return;
                    }
                } else if (gameScreen.currentEntry.getAnswer(this.slotIndex).length() > 0) {
                    saveAndExit();
                    return;
                } else {
                    InputDialog.showDialog(0, 1, this.canvas.texts[67].toCharArray(), "".toCharArray(), this.canvas.font, this.canvas, 1);
                    return;
                }
            }
            case 1: {
                // Stepping back also skips unnamed slots in custom mode. If it reaches an unnamed
                // slot 0, or is already at slot 0, it leaves to game state 1.
                if (this.slotIndex > 0) {
                    this.slotIndex--;
                    if (!this.allSlotsEmpty) {
                        while (this.canvas.customQuestions[this.slotIndex].length() == 0) {
                            if (this.slotIndex <= 0) {
                                gameScreen.setState(1);
                                return;
                            }
                            this.slotIndex--;
                        }
                        break;
                    } else {
                        break;
                    }
                } else {
                    gameScreen.setState(1);
                    return;
                }
            }
            case 2:
            case '5':
                // The input opens with the slot's current answer, and the result arrives in
                // handleText.
                Mid.showTextInput("", gameScreen.currentEntry.getAnswer(this.slotIndex), this);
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
        gameScreen.currentEntry.setAnswer(this.slotIndex, text);
        // Stores the question as last painted, so the saved record keeps the exact wording the
        // player saw.
        gameScreen.currentEntry.setQuestion(this.slotIndex, this.currentQuestion);
    }

    final void saveAndExit() {
        // The newest record goes to index 0, and the list is capped at 30 by removing entries from
        // the end. With 30 records, the insert makes 31 and the last one is removed.
        this.canvas.records.insertElementAt(gameScreen.currentEntry, 0);
        while (this.canvas.records.size() > 30) {
            this.canvas.records.removeElementAt(this.canvas.records.size() - 1);
        }
        this.canvas.writeSaveData();
        // Game state 3 follows once the data is written.
        gameScreen.setState(3);
    }
}
