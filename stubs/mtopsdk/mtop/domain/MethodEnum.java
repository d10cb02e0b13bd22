// Stand-in for mtopsdk: HTTP method of an mtop request.
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET, POST
}
