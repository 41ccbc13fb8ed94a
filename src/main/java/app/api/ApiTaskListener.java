package app.api;

/**
 * Receives the steps of an ApiTask video encode, on the main thread.
 */
public interface ApiTaskListener {

    /**
     * The encode is starting.
     */
    void a();

    /**
     * Share of the source written so far, from 0 to 1.
     */
    void b(float progress);

    /**
     * The encode has ended. success is true only when the destination file was written whole.
     */
    void c(boolean success);
}
