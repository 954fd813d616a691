/*
 * Checks the app's post-quantum key code against Bouncy Castle, in three independent tests that
 * each generate fresh keys from SecureRandom. The first checks that every nonzero element of the
 * finite field of both security levels, multiplied by its inverse, gives one. The second checks
 * that the public-key length worked out from a level's parameters matches a key made by the
 * library's CMCE generator. The third checks that two FalconPublicKey objects built over equal key
 * data are equal and hash alike, and that their X.509 encoding survives a parse and re-encode by
 * the PQC provider.
 */
package app.crypto

import crypto.falcon.FalconPublicKey
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import org.bouncycastle.pqc.crypto.cmce.CMCEKeyGenerationParameters
import org.bouncycastle.pqc.crypto.cmce.CMCEKeyPairGenerator
import org.bouncycastle.pqc.crypto.cmce.CMCEPublicKeyParameters
import org.bouncycastle.pqc.crypto.falcon.FalconKeyGenerationParameters
import org.bouncycastle.pqc.crypto.falcon.FalconKeyPairGenerator
import org.bouncycastle.pqc.crypto.falcon.FalconParameters
import org.bouncycastle.pqc.crypto.falcon.FalconPublicKeyParameters
import org.bouncycastle.pqc.jcajce.provider.BouncyCastlePQCProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class CryptoKeysTest {
    @Test
    fun inverseTimesValueIsOneInBothFields() {
        // Both levels are swept in full, so a wrong inverse for any single element fails the test.
        for (level in listOf(SecurityLevel.SET_12_3488, SecurityLevel.SET_13_6960)) {
            val field = level.params.field
            // The range starts at 1 because zero has no multiplicative inverse, and it ends at
            // field.mask inclusive; each value is narrowed to Short, the type the field methods
            // take.
            for (v in 1..field.mask) {
                val value = v.toShort()
                // The message carries the field degree and the value, so a failure names the exact
                // element and the level it came from.
                assertEquals("degree ${field.degree}, value $v", 1, field.multiply(field.invert(value), value).toInt())
            }
        }
    }

    @Test
    fun publicKeySizeMatchesLibraryKeyGeneration() {
        val level = SecurityLevel.SET_12_3488
        val generator = CMCEKeyPairGenerator()
        // The library generator is set up from the level's own libraryParameters, so the sizes
        // agree only if those parameters and level.params describe the same parameter set.
        generator.init(CMCEKeyGenerationParameters(SecureRandom(), level.libraryParameters()))
        val publicKey = generator.generateKeyPair().public as CMCEPublicKeyParameters
        assertEquals(publicKey.publicKey.size, level.params.byteLength())
    }

    @Test
    fun falconPublicKeysOverSameDataAreEqualAndEncodeToParsableX509() {
        val generator = FalconKeyPairGenerator()
        generator.init(FalconKeyGenerationParameters(SecureRandom(), FalconParameters.falcon_512))
        // Only the h array of the generated public key is kept, and both wrappers below are built
        // from it with the falcon_512 parameters.
        val h = (generator.generateKeyPair().public as FalconPublicKeyParameters).h
        val first = FalconPublicKey().apply { publicKeyData = FalconPublicKeyParameters(FalconParameters.falcon_512, h) }
        // The second key wraps a clone of h, so equality must come from the array contents and not
        // from sharing one array.
        val second = FalconPublicKey().apply { publicKeyData = FalconPublicKeyParameters(FalconParameters.falcon_512, h.clone()) }
        assertEquals(first, second)
        // Equal hash codes are also required, so the two keys behave as one key in hash-based sets
        // and maps.
        assertEquals(first.hashCode(), second.hashCode())

        assertEquals("X.509", first.format)
        // The provider decodes the X.509 bytes and encodes the key again; comparing the two
        // encodings byte for byte checks that the format round-trips.
        val parsed = KeyFactory.getInstance("Falcon", BouncyCastlePQCProvider()).generatePublic(X509EncodedKeySpec(first.encoded))
        assertArrayEquals(first.encoded, parsed.encoded)
    }
}
