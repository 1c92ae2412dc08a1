package ads.display;

/**
 * Stand-in for the ad SDK's raw ad server response (an outside SDK that no registry serves). The
 * SDK serves no ad here: a response carries none.
 */
public class AdResponseData {
}
