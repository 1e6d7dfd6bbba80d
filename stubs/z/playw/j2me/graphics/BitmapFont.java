/*
 * Stand-in for BitmapFont of the maker's library z.playw.j2me, which cannot be had.
 * The glyphs are drawn with the device's own Font instead of a bitmap; the font data gives the
 * colours of each palette, a line each: the glyphs' hex RGB value and, after a space, that of
 * their outline, so that the text reads on dark and light backgrounds alike. The layout is done
 * here: anchors (VCENTER too), '\n' breaks, words wrapped to a width and a box's text placed by
 * its anchor.
 */
package z.playw.j2me.graphics;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class BitmapFont {
    public int height;
    public int lineGap = 2;
    public int lineHeight;

    private final int[] colours;
    private final int[] outlines;
    private int palette;
    private Font font;

    public BitmapFont(byte[] data, int palette) {
        Vector values = lines(data);
        this.colours = new int[values.size()];
        this.outlines = new int[values.size()];
        for (int index = 0; index < this.colours.length; ++index) {
            String line = (String) values.elementAt(index);
            this.colours[index] = Integer.parseInt(line.substring(0, 6), 16);
            this.outlines[index] = Integer.parseInt(line.substring(line.length() - 6), 16);
        }
        this.palette = palette;
        this.setStyle(1);
    }

    public final int getPalette() {
        return this.palette;
    }

    public final void setPalette(int palette) {
        this.palette = palette;
    }

    /** Style 1 is the font's bold face, style 0 its plain one. */
    public final void setStyle(int style) {
        this.font = Font.getFont(Font.FACE_PROPORTIONAL, style == 0 ? Font.STYLE_PLAIN : Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        this.height = this.font.getHeight();
        this.lineHeight = this.height + this.lineGap;
    }

    /** Draws s, whose lines are broken only at '\n', with its block placed by the anchor at x, y. */
    public final void drawString(Graphics g, String s, int x, int y, int anchor) {
        char[] chars = s.toCharArray();
        short[][] lines = this.wrapLines(chars, Integer.MAX_VALUE);
        int blockWidth = 0;
        for (int index = 0; index < lines.length; ++index) {
            blockWidth = Math.max(blockWidth, this.font.charsWidth(chars, lines[index][0], lines[index][1] - lines[index][0]));
        }
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= blockWidth / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= blockWidth;
        }
        this.drawLines(g, chars, lines, x, this.blockTop(lines.length, y, 0, anchor), blockWidth, anchor, 0, lines.length);
    }

    public final void drawStringInBox(Graphics g, String s, int x, int y, int w, int h, int anchor) {
        this.drawCharsInBox(g, s.toCharArray(), x, y, w, h, anchor);
    }

    /** Draws the chars wrapped to the box's width, the block placed in the box by the anchor. */
    public final void drawCharsInBox(Graphics g, char[] chars, int x, int y, int w, int h, int anchor) {
        short[][] lines = this.wrapLines(chars, w);
        this.drawLines(g, chars, lines, x, this.blockTop(lines.length, y, h, anchor), w, anchor, 0, lines.length);
    }

    /** Each line as {start, end} in chars: breaks at '\n', then between words to fit the width. */
    public final short[][] wrapLines(char[] chars, int width) {
        Vector lines = new Vector();
        int start = 0;
        while (start <= chars.length) {
            int end = start;
            int lastSpace = -1;
            while (end < chars.length && chars[end] != '\n') {
                if (chars[end] == ' ') {
                    lastSpace = end;
                }
                if (end > start && this.font.charsWidth(chars, start, end - start + 1) > width) {
                    break;
                }
                ++end;
            }
            int next = end + 1;
            if (end < chars.length && chars[end] != '\n') {
                // Too wide: broken after the last whole word, or inside a word longer than the width
                next = lastSpace > start ? lastSpace + 1 : end;
                end = lastSpace > start ? lastSpace : end;
            }
            lines.addElement(new short[] {(short) start, (short) end});
            start = next;
        }
        short[][] result = new short[lines.size()][];
        lines.copyInto(result);
        return result;
    }

    /** Draws count lines from firstLine down from y, each placed across the width by the anchor. */
    public final void drawLines(Graphics g, char[] chars, short[][] lines, int x, int y, int width, int anchor, int firstLine, int count) {
        g.setFont(this.font);
        int last = Math.min(lines.length, firstLine + count);
        for (int index = Math.max(0, firstLine); index < last; ++index) {
            int length = lines[index][1] - lines[index][0];
            int left = x;
            if ((anchor & Graphics.HCENTER) != 0) {
                left += (width - this.font.charsWidth(chars, lines[index][0], length)) / 2;
            } else if ((anchor & Graphics.RIGHT) != 0) {
                left += width - this.font.charsWidth(chars, lines[index][0], length);
            }
            g.setColor(this.outlines[this.palette]);
            for (int offset = -1; offset <= 1; offset += 2) {
                g.drawChars(chars, lines[index][0], length, left + offset, y, Graphics.TOP | Graphics.LEFT);
                g.drawChars(chars, lines[index][0], length, left, y + offset, Graphics.TOP | Graphics.LEFT);
            }
            g.setColor(this.colours[this.palette]);
            g.drawChars(chars, lines[index][0], length, left, y, Graphics.TOP | Graphics.LEFT);
            y += this.height + this.lineGap;
        }
    }

    /** The lines of a plain text data file that hold something, trimmed. */
    static Vector lines(byte[] data) {
        Vector lines = new Vector();
        String text = new String(data);
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end == -1) {
                end = text.length();
            }
            String line = text.substring(start, end).trim();
            if (line.length() > 0) {
                lines.addElement(line);
            }
            start = end + 1;
        }
        return lines;
    }

    private int blockTop(int lineCount, int y, int h, int anchor) {
        int blockHeight = lineCount * (this.height + this.lineGap) - this.lineGap;
        if ((anchor & Graphics.VCENTER) != 0) {
            return y + (h - blockHeight) / 2;
        } else if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
            return y + h - blockHeight;
        }
        return y;
    }
}
