/*
 * Holds one chess game for a listener: setFen or start builds the position and playMove checks a
 * player's move, after which the computer replies at once if its side is to move, then the board,
 * status and move list go to the listener.
 */
package ulka.shariful.chess;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import engine.Move;
import engine.Position;
import engine.Search;

/** Plays the player's moves and the computer's replies on the caller's thread. */
public class ChessController {

    private final ChessListener gui;
    private final Random random = new Random();
    private int flags;
    private boolean verbose;
    private int ttLogSize;
    private boolean computerIsWhite;
    private int maxDepth;
    private Position pos;

    public ChessController(ChessListener gui) {
        this.gui = gui;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void configure(boolean verbose, int ttLogSize, boolean computerIsWhite, int maxDepth) {
        this.verbose = verbose;
        this.ttLogSize = ttLogSize;
        this.computerIsWhite = computerIsWhite;
        this.maxDepth = maxDepth;
    }

    public void start() {
        setFen(Position.START_FEN);
    }

    public void setFen(String fen) {
        pos = new Position(fen);
        // The computer's reply comes before updateGUI, so the listener sees the position after it.
        computerMoveIfItsTurn();
        updateGUI();
    }

    public void playMove(Move move) {
        // The promotions of the legal moves between the two squares; 0 for a plain move.
        List<Integer> promotions = new ArrayList<>();
        if (!pos.gameOver()) {
            for (Move m : pos.legalMoves()) {
                if (m.from == move.from && m.to == move.to)
                    promotions.add(m.promoteTo);
            }
        }
        // With no piece chosen, a pawn move to the last rank finds promotions like [1, 2, 3, 4]
        // but no 0, so a piece is requested instead of rejecting the move.
        if (move.promoteTo == 0 && !promotions.isEmpty() && !promotions.contains(0)) {
            gui.requestPromotePiece();
        } else if (!promotions.contains(move.promoteTo)) {
            // Covers squares no legal move joins, any move once the game is over, and a piece
            // given for a plain move, where the list is [0].
            gui.reportInvalidMove(move);
        } else {
            pos.makeMove(move);
            computerMoveIfItsTurn();
            updateGUI();
        }
    }

    private void computerMoveIfItsTurn() {
        if (pos.gameOver() || pos.whiteMove() != computerIsWhite)
            return;
        Move move;
        if (gui.randomMode()) {
            List<Move> moves = pos.legalMoves();
            move = moves.get(random.nextInt(moves.size()));
        } else {
            Search search = new Search(ttLogSize, flags, verbose);
            move = search.iterativeDeepening(pos, maxDepth, gui.timeLimit());
            if (gui.showThinking())
                gui.setThinkingString("depth " + search.depth + " score " + search.score + " " + move);
        }
        pos.makeMove(move);
        gui.setSelection(move.to);
    }

    private void updateGUI() {
        gui.setPosition(pos);
        String toMove = pos.whiteMove() ? "White" : "Black";
        String other = pos.whiteMove() ? "Black" : "White";
        // Once the game ends, a mate names the side not to move, which made the last move.
        gui.setStatusString(!pos.gameOver() ? toMove + " to move" : pos.mated() ? other + " mates" : "Draw");
        gui.setMoveListString(pos.moveList());
    }
}
