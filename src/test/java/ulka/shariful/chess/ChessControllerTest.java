/*
 * Tests ChessController with itself as listener, logging each GUI call as a string in order, with
 * search fixed to non-random play, 5000 ms and thinking shown.
 */
package ulka.shariful.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import engine.Move;
import engine.Position;

public class ChessControllerTest implements ChessListener {

    private final List<String> calls = new ArrayList<>();
    private final ChessController ctrl = new ChessController(this);

    public boolean randomMode() { return false; }
    public int timeLimit() { return 5000; }
    public void setStatusString(String status) { calls.add("status " + status); }
    public void setThinkingString(String thinking) { calls.add("thinking " + thinking); }
    public void setMoveListString(String moveList) { calls.add("moves " + moveList); }
    public void setSelection(int square) { calls.add("selection " + square); }
    public void setPosition(Position position) { calls.add("position"); }
    public void reportInvalidMove(Move move) { calls.add("invalid " + move); }
    public boolean showThinking() { return true; }
    public void requestPromotePiece() { calls.add("promote?"); }

    @Test
    public void computerMatesInOne() {
        // Black to move can mate with d8h4, so the computer's search output and selection 31 (h4)
        // come before the position, a Black mates status and the move list.
        ctrl.configure(false, 16, false, 2);
        ctrl.setFen("rnbqkbnr/pppp1ppp/8/4p3/6P1/5P2/PPPPP2P/RNBQKBNR b KQkq g3 0 2");
        assertEquals(Arrays.asList("thinking depth 2 score 99999 d8h4", "selection 31", "position",
                "status Black mates", "moves d8h4"), calls);
    }

    @Test
    public void noMoveAfterTheGameEnds() {
        // King and knight against king is already a draw, so even the king step a1a2 is reported
        // invalid.
        ctrl.setFen("k7/8/8/8/8/8/8/KN6 w - - 0 1");
        ctrl.playMove(new Move(0, 8, 0));
        assertEquals(Arrays.asList("position", "status Draw", "moves ", "invalid a1a2"), calls);
    }

    @Test
    public void promotionNeedsAPieceAndMustBeLegal() {
        ctrl.configure(false, 16, false, 1);
        ctrl.setFen("8/P6k/8/8/8/8/8/K7 w - - 0 1");
        // Drops the calls from setFen; White is to move, so the computer has not moved.
        calls.clear();
        ctrl.playMove(new Move(48, 56, 0));
        // a1b1 is a plain king move, so asking for a queen on it is invalid.
        ctrl.playMove(new Move(0, 1, 4));
        assertEquals(Arrays.asList("promote?", "invalid a1b1q"), calls);
        ctrl.playMove(new Move(48, 56, 3));
        assertTrue(calls.get(calls.size() - 1).startsWith("moves a7a8r "));
    }
}
