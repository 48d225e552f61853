package k0;

/**
 * Stand-in for Firebase's GmsRpc, the target that turns a reply bundle into a token.
 */
public final class h {
}
