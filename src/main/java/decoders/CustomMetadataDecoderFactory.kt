package decoders

import com.google.android.exoplayer2.metadata.MetadataDecoderFactory

/**
 * Metadata decoder factory for the audio renderers factory; decodes the formats the default
 * factory knows.
 */
class CustomMetadataDecoderFactory : MetadataDecoderFactory by MetadataDecoderFactory.DEFAULT
