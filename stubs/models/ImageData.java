package models;

/**
 * Stand-in for the ad SDK's image data (an outside SDK that no registry serves), as a media banner keeps it. No callers use any of its
 * members.
 */
public class ImageData {
}
