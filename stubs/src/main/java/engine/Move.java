// Stand-in for the chess engine's move, which can't be had here.
package engine;

/**
 * Squares run 0 = a1, 1 = b1 ... 7 = h1, 8 = a2 ... 63 = h8. promoteTo is 0 for none, else
 * 1 knight, 2 bishop, 3 rook, 4 queen, in the mover's colour.
 */
public class Move {
    public final int from;
    public final int to;
    public final int promoteTo;

    public Move(int from, int to, int promoteTo) {
        this.from = from;
        this.to = to;
        this.promoteTo = promoteTo;
    }

    @Override
    public String toString() {
        return square(from) + square(to) + (promoteTo == 0 ? "" : "nbrq".charAt(promoteTo - 1));
    }

    private static String square(int sq) {
        return "" + (char) ('a' + sq % 8) + (sq / 8 + 1);
    }
}
