// Stand-in for the Zendesk Support SDK ticket status (not served here).
package zendesk.support;

public enum RequestStatus {
    New, Open, Pending, Hold, Solved, Closed
}
