// Stand-in for mtopsdk: transport of an mtop request.
package mtopsdk.mtop.domain;

public enum ProtocolEnum {
    HTTP, HTTPSECURE
}
