/*
 * Receives text from the chess module: AI move lists or "invalid".
 */
package ulka.shariful.chess;

public interface ChessCallback{
    public void moveFromAI(String msg);
}
