/*
 * Callbacks a chess controller uses to read play settings (random mode, time limit, whether to
 * show thinking) and to push status, thinking, move list, selection, position, invalid-move and
 * promotion events to a front end.
 */
package ulka.shariful.chess;

import engine.Move;
import engine.Position;

public interface ChessListener
{
  public boolean randomMode();
  
  public int timeLimit();
  
  public void setStatusString(String status);
  
  public void setThinkingString(String thinking);
  
  public void setMoveListString(String moveList);
  
  public void setSelection(int square);
  
  public void setPosition(Position position);
  
  public void reportInvalidMove(Move move);
  
  public boolean showThinking();
  
  public void requestPromotePiece();
}
