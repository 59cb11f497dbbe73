package app.request;

/**
 * State of the last corridor request a screen made: -1 while none failed, 11236 after a
 * corridor-rate network error (the retry button then fetches again).
 */
public class RequestState {
    public int code = -1;
}
