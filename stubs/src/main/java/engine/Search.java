// Stand-in for the chess engine's search, which can't be had here: iterative deepening
// alpha-beta on material. It has no hash table (ttLogSize) and no option bits (flags).
package engine;

import java.util.List;

public class Search {
    /** Mating at once; a mate one ply further off scores one less. */
    public static final int MATE = 100000;

    private final boolean verbose;
    private long deadline;
    private boolean timeUp;
    private List<Move> rootMoves;
    private Move bestHere;
    /** The deepest finished depth, its score for the side to move and its best move. */
    public int depth, score;
    public Move best;

    public Search(int ttLogSize, int flags, boolean verbose) {
        this.verbose = verbose;
    }

    /** Returns a legal move even when the time runs out in depth one. */
    public Move iterativeDeepening(Position pos, int maxDepth, long timeMillis) {
        deadline = System.currentTimeMillis() + timeMillis;
        rootMoves = pos.legalMoves();
        best = rootMoves.isEmpty() ? null : rootMoves.get(0);
        for (int d = 1; d <= maxDepth && best != null; d++) {
            rootMoves.remove(best);
            rootMoves.add(0, best);
            bestHere = null;
            int s = negamax(pos, d, 0, -MATE - 1, MATE + 1);
            if (timeUp) {
                if (d == 1 && bestHere != null)
                    best = bestHere;
                break;
            }
            best = bestHere;
            depth = d;
            score = s;
            if (verbose)
                System.out.println("depth " + depth + " score " + score + " " + best);
        }
        return best;
    }

    private int negamax(Position pos, int depthLeft, int ply, int alpha, int beta) {
        if (System.currentTimeMillis() > deadline) {
            timeUp = true;
            return 0;
        }
        if (pos.gameOver())
            return pos.mated() ? ply - MATE : 0;
        if (depthLeft == 0)
            return pos.material();
        for (Move m : ply == 0 ? rootMoves : pos.legalMoves()) {
            int s = -negamax(pos.after(m), depthLeft - 1, ply + 1, -beta, -alpha);
            if (timeUp || s >= beta)
                return s;
            if (s > alpha) {
                alpha = s;
                if (ply == 0)
                    bestHere = m;
            }
        }
        return alpha;
    }
}
