/*
 * Tests ChessModule's static entry points, restarting the module before each test with
 * messages::add as its callback so every message it sends is recorded in order.
 */
package ulka.shariful.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import engine.Move;
import engine.Position;

public class ChessModuleTest {

    private static final String AFTER_E4 = "rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq - 0 1";
    private final List<String> messages = new ArrayList<>();

    @Before
    public void start() {
        ChessModule.startModule(messages::add, false, 5000, 2);
    }

    private String last() {
        return messages.get(messages.size() - 1);
    }

    @Test
    public void humanMoveGetsOneLegalReplyOrInvalid() {
        assertEquals("okay", ChessModule.humanMove(12, 28, 0));
        List<String> replies = new ArrayList<>();
        // The computer's reply is not fixed, so the message need only be e2e4 followed by one of
        // Black's legal replies.
        for (Move m : new Position(AFTER_E4).legalMoves())
            replies.add("e2e4 " + m);
        assertTrue(replies.contains(last()));

        // From 12 (e2, empty after e4) to 36 (e5) matches no legal move, yet the call answers okay
        // and sends invalid to the callback.
        assertEquals("okay", ChessModule.humanMove(12, 36, 0));
        assertEquals("invalid", last());
    }

    @Test
    public void badFenFailsAndKeepsTheGame() {
        assertEquals("failed_fan", ChessModule.setFANBoard("not a fen"));
        assertEquals("failed_fan", ChessModule.setFANBoard("8/8/8/8/8/8/8/8 w - - 0 1"));
        // The game from the start is untouched, so e2e4 is still accepted.
        ChessModule.humanMove(12, 28, 0);
        assertTrue(last().startsWith("e2e4 "));
    }

    @Test
    public void fenWithComputerToMoveGetsItsMoveAtOnce() {
        assertEquals("okay_fan", ChessModule.setFANBoard(AFTER_E4));
        assertTrue(last().matches("[a-h][1-8][a-h][1-8]"));
    }
}
