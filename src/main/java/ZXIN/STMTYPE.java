package ZXIN;

/** The kind of a stream (file) message. */
public enum STMTYPE {
    STREAMPTT, STREAMGRF, STREAMPIC, STREAMZIPH
}
