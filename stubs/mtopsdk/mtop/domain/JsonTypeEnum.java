// Stand-in for mtopsdk: shape of the returned JSON.
package mtopsdk.mtop.domain;

public enum JsonTypeEnum {
    JSON, ORIGINALJSON
}
