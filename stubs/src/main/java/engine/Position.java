// Stand-in for the chess engine's position, which can't be had here. The rules come from the
// served io.github.wolfraam:chessgame library.
package engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.github.wolfraam.chessgame.ChessGame;
import io.github.wolfraam.chessgame.board.Piece;
import io.github.wolfraam.chessgame.board.PieceType;
import io.github.wolfraam.chessgame.board.Side;
import io.github.wolfraam.chessgame.board.Square;
import io.github.wolfraam.chessgame.notation.NotationType;
import io.github.wolfraam.chessgame.result.ChessGameResultType;

public class Position {
    public static final String START_FEN = ChessGame.STANDARD_INITIAL_FEN;
    /** Indexed by Move.promoteTo. */
    private static final List<PieceType> PROMOTIONS =
            Arrays.asList(null, PieceType.KNIGHT, PieceType.BISHOP, PieceType.ROOK, PieceType.QUEEN);
    /** In PieceType's order: pawn, knight, bishop, rook, queen, king. */
    private static final int[] VALUES = {100, 300, 300, 500, 900, 0};

    private final ChessGame game;

    /** Throws on a bad FEN, a missing king included. */
    public Position(String fen) {
        this(new ChessGame(fen));
        game.getGameResult();
    }

    private Position(ChessGame game) {
        this.game = game;
    }

    public boolean whiteMove() {
        return game.getSideToMove() == Side.WHITE;
    }

    public List<Move> legalMoves() {
        List<Move> moves = new ArrayList<>();
        for (io.github.wolfraam.chessgame.move.Move m : game.getLegalMoves())
            moves.add(new Move(index(m.from), index(m.to), PROMOTIONS.indexOf(m.promotion)));
        return moves;
    }

    public void makeMove(Move m) {
        game.playMove(new io.github.wolfraam.chessgame.move.Move(square(m.from), square(m.to), PROMOTIONS.get(m.promoteTo)));
    }

    public boolean gameOver() {
        return game.getGameResult() != null;
    }

    public boolean mated() {
        return gameOver() && game.getGameResult().chessGameResultType != ChessGameResultType.DRAW;
    }

    public String moveList() {
        return String.join(" ", game.getNotationList(NotationType.UCI));
    }

    Position after(Move m) {
        Position next = new Position(game.clone());
        next.makeMove(m);
        return next;
    }

    int material() {
        int sum = 0;
        for (Square sq : game.getOccupiedSquares()) {
            Piece p = game.getPiece(sq);
            sum += (p.side == game.getSideToMove() ? 1 : -1) * VALUES[p.pieceType.ordinal()];
        }
        return sum;
    }

    private static int index(Square sq) {
        return sq.y * 8 + sq.x;
    }

    private static Square square(int index) {
        return Square.fromCoordinates(index % 8, index / 8);
    }
}
