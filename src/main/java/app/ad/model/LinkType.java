package app.ad.model;

/**
 * How long the creative's cached video is kept: as the server instructs, or only until the
 * impression.
 */
public enum LinkType {
    INSTRUCTURED_BY_SERVER,
    UNTIL_IMPRESSION
}
