// Stand-in for the Zendesk SDK identity (not served here): only the members this app calls.
package zendesk.core;

public interface Identity {
}
