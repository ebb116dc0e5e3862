/*
 * Exposes a chess controller through static calls that report back through one ChessCallback.
 * startModule stores the callback and time limit, builds the controller with the singleton as its
 * ChessListener, configures it and starts it. humanMove and setFANBoard forward to that
 * controller, so both need startModule to have run first. Among the listener methods, only
 * move-list updates and invalid-move reports reach the callback; the rest do nothing.
 */
package ulka.shariful.chess;

import engine.Move;
import engine.Position;

public class ChessModule implements ChessListener {


    private static ChessModule instance = null;
    private static ChessController ctrl;
    static ChessCallback callback;
    /**
     * Stays 30 until startModule overwrites it, and timeLimit() returns it to the controller.
     */
    private static int timeLimit = 30;


    private static ChessListener getInstance() {
        if (instance == null)
            instance = new ChessModule();
        return instance;
    }

    /**
     * Returns "okay" without checking the move; a rejection reaches the caller only if the
     * controller calls reportInvalidMove, which sends "invalid".
     */
    public static String humanMove(int from, int to, int promotion) {

        ctrl.playMove(new Move(from, to, promotion));
        return "okay";
    }

    /**
     * Any exception from setFen is swallowed and reported only as the "failed_fan" result.
     */
    public static String setFANBoard(String fen) {
        try {
            ctrl.setFen(fen);
            return "okay_fan";
        } catch (Exception e) {

        }
        return "failed_fan";
    }

    public static String startModule(ChessCallback cback, boolean verbose, int timeLimit,
                      int AI_Depth) {

        ChessModule.callback = cback;
        ChessModule.timeLimit = timeLimit;
        ctrl = new ChessController(getInstance());
        ctrl.setFlags(0x8000);
        ctrl.configure(verbose, 16, false, AI_Depth);
        ctrl.start();
        return "tamo -> chess module started";
    }

    @Override
    public boolean randomMode() {
        return false;
    }

    @Override
    public int timeLimit() {
        return timeLimit;
    }

    @Override
    public void setStatusString(String str) {

    }

    @Override
    public void setThinkingString(String str) {

    }

    @Override
    public void setMoveListString(String str) {
        // The move-list text is what the callback receives as the AI's move.
        callback.moveFromAI(str);
    }

    @Override
    public void setSelection(int sq) {

    }

    @Override
    public void setPosition(Position pos) {

    }

    @Override
    public void reportInvalidMove(Move m) {
        callback.moveFromAI("invalid");
    }

    @Override
    public boolean showThinking() {
        return false;
    }

    @Override
    public void requestPromotePiece() {

    }

    public void runOnUIThread(Runnable runnable) {

    }


}
