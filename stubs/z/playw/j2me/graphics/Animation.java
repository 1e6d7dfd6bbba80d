/*
 * Stand-in for Animation of the maker's library z.playw.j2me, which cannot be had.
 * The animation data is plain text: a line for each sequence, its frames separated by spaces, each
 * frame as width,height,milliseconds. The frame shown follows the time; the frames themselves are
 * blank placeholder art, drawn as light rectangles of their size.
 */
package z.playw.j2me.graphics;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Animation {
    private static final int PLACEHOLDER_COLOUR = 0xE8E8E8;

    /** For each sequence, its frames as {width, height, time}. */
    private final int[][][] sequences;

    public Animation(byte[] data, int unusedFirst, int unusedSecond, boolean unusedFlag) {
        Vector lines = BitmapFont.lines(data);
        this.sequences = new int[lines.size()][][];
        for (int sequence = 0; sequence < this.sequences.length; ++sequence) {
            Vector frames = new Vector();
            String line = (String) lines.elementAt(sequence);
            for (int from = 0; from < line.length(); ) {
                int to = line.indexOf(' ', from);
                if (to == -1) {
                    to = line.length();
                }
                String frame = line.substring(from, to);
                int first = frame.indexOf(',');
                int second = frame.indexOf(',', first + 1);
                if (first > 0 && second > first) {
                    frames.addElement(new int[] {Integer.parseInt(frame.substring(0, first)),
                        Integer.parseInt(frame.substring(first + 1, second)), Integer.parseInt(frame.substring(second + 1))});
                }
                from = to + 1;
            }
            this.sequences[sequence] = new int[frames.size()][];
            frames.copyInto(this.sequences[sequence]);
        }
    }

    /** Draws the frame of the sequence that the time has reached, looping or held on the last. */
    public final void draw(Graphics g, int sequence, long time, int x, int y, int flags, boolean loop) {
        int[][] frames = this.sequences[sequence];
        long total = 0L;
        for (int index = 0; index < frames.length; ++index) {
            total += frames[index][2];
        }
        if (loop && total > 0L) {
            time %= total;
        }
        int frame = 0;
        while (frame < frames.length - 1 && time >= frames[frame][2]) {
            time -= frames[frame][2];
            ++frame;
        }
        g.setColor(PLACEHOLDER_COLOUR);
        g.fillRect(x, y, frames[frame][0], frames[frame][1]);
    }

    public final int getFrameWidth(int sequence) {
        return this.sequences[sequence][0][0];
    }

    public final int getFrameHeight(int sequence) {
        return this.sequences[sequence][0][1];
    }
}
