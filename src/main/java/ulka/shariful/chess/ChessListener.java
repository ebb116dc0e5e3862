package ulka.shariful.chess;

import engine.Move;
import engine.Position;

/**
 * The controller is built with an instance of this, which it uses to read settings and push
 * status, move and position updates.
 */
public abstract interface ChessListener
{
  public abstract boolean randomMode();
  
  public abstract int timeLimit();
  
  public abstract void setStatusString(String status);
  
  public abstract void setThinkingString(String thinking);
  
  public abstract void setMoveListString(String moveList);
  
  public abstract void setSelection(int square);
  
  public abstract void setPosition(Position position);
  
  public abstract void reportInvalidMove(Move move);
  
  public abstract boolean showThinking();
  
  public abstract void requestPromotePiece();
}
