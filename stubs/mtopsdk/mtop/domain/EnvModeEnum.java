// Stand-in for mtopsdk: mtop server environment.
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE, PREPARE, TEST, TEST_SANDBOX
}
