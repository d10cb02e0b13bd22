// Stand-in for mtopsdk: marker of a request object whose fields become the mtop request data.
package mtopsdk.mtop.domain;

public interface IMTOPDataObject {
}
